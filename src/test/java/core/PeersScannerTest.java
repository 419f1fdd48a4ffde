/*
 * Starts one node on port 49001 and, once it listens, checks that PeersScanner.scan finds exactly
 * its two loopback addresses; after the node stops, a second scan finds nothing.
 */
package core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Assert;
import org.junit.Test;

public class PeersScannerTest {

	@Test
	public void testScanFindsOnlyListeningNodeAndKeepsEarlierResults() throws Exception {
		
		HashSet<String> expected = new HashSet<>(Arrays.asList("127.0.0.1:49001", "127.0.0.2:49001"));
		CommunicationManager node = new CommunicationManager(49001);
		node.start();
		PeersScanner peersScanner = new PeersScanner(node);
		ArrayList<String> peers;
		// The finally block stops the node even if an assertion fails, so the port is released for
		// later tests.
		try {
			CommunicationManagerTest.awaitListening(node);
			peers = peersScanner.scan();
			Assert.assertEquals(expected, new HashSet<>(peers));
		} finally {
			node.stop();
		}
		// the next scan finds no one, and leaves the peers it returned before as they were
		Assert.assertTrue(peersScanner.scan().isEmpty());
		// Shows that scan hands back a new list each time rather than clearing the one it returned
		// before.
		Assert.assertEquals(expected, new HashSet<>(peers));
		
	}
}
