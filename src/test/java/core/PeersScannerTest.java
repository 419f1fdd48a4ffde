package core;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Assert;
import org.junit.Test;

public class PeersScannerTest {

	@Test
	public void testScanFindsOnlyListeningNode() throws Exception {
		
		CommunicationManager node = new CommunicationManager(49001);
		node.start();
		try {
			CommunicationManagerTest.awaitListening(node);
			Assert.assertEquals(new HashSet<>(Arrays.asList("127.0.0.1:49001", "127.0.0.2:49001")),
					new HashSet<>(new PeersScanner(node).scan()));
		} finally {
			node.stop();
		}
		
	}
}
