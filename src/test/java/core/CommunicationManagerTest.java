package core;

import data.DataMessage;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Assert;
import org.junit.Test;

public class CommunicationManagerTest {

	private final ArrayList<CommunicationManager> nodes = new ArrayList<>();
	
	/**
	 * Waits until the node's first scan has ended and it accepts messages.
	 */
	static void awaitListening(CommunicationManager node) throws InterruptedException {
		for (int i = 0; i < 100 && !node.isListening(); ++i) {
			Thread.sleep(100);
		}
		Assert.assertTrue(node.isListening());
	}
	
	private CommunicationManager startNode(int port, BlockingQueue<DataMessage> inbox) throws Exception {
		CommunicationManager node = new CommunicationManager(port, inbox::add);
		nodes.add(node);
		node.start();
		return node;
	}
	
	@After
	public void stopNodes() {
		for (CommunicationManager node : nodes) {
			node.stop();
		}
	}
	
	@Test
	public void testTransmitReceiveAndRelayWhileTimeToLiveAllows() throws Exception {
		
		BlockingQueue<DataMessage> inboxA = new LinkedBlockingQueue<>();
		BlockingQueue<DataMessage> inboxB = new LinkedBlockingQueue<>();
		CommunicationManager nodeA = startNode(49000, inboxA);
		CommunicationManager nodeB = startNode(49001, inboxB);
		awaitListening(nodeA);
		awaitListening(nodeB);
		nodeA.setCurrentPeers(new ArrayList<>(Arrays.asList("127.0.0.1:49001")));
		nodeB.setCurrentPeers(new ArrayList<>(Arrays.asList("127.0.0.1:49000")));
		nodeA.transmit(7);
		// A -> B (4, relayed as 3) -> A (3, relayed as 2) -> B (2, relayed as 1) -> A (1, not relayed)
		DataMessage first = inboxB.poll(5, TimeUnit.SECONDS);
		Assert.assertEquals(Integer.valueOf(7), first.getPayload());
		Assert.assertEquals(3, first.getTimeToLive());
		Assert.assertEquals(2, inboxA.poll(5, TimeUnit.SECONDS).getTimeToLive());
		Assert.assertEquals(1, inboxB.poll(5, TimeUnit.SECONDS).getTimeToLive());
		Assert.assertEquals(1, inboxA.poll(5, TimeUnit.SECONDS).getTimeToLive());
		Assert.assertNull(inboxB.poll(1, TimeUnit.SECONDS));
		Assert.assertTrue(inboxA.isEmpty());
		
	}
	
	@Test
	public void testTransmitBeforeFirstScanEnds() throws Exception {
		
		BlockingQueue<DataMessage> inbox = new LinkedBlockingQueue<>();
		CommunicationManager node = startNode(49000, inbox);
		node.transmit("early");
		DataMessage dataMsg = inbox.poll(10, TimeUnit.SECONDS);
		Assert.assertEquals("early", dataMsg.getPayload());
		// let the relays among the node's own addresses end before it stops
		Thread.sleep(1000);
		
	}
	
	@Test
	public void testStoppedNodeReceivesNothingAndReleasesPort() throws Exception {
		
		BlockingQueue<DataMessage> inbox = new LinkedBlockingQueue<>();
		BlockingQueue<DataMessage> senderInbox = new LinkedBlockingQueue<>();
		CommunicationManager stopped = startNode(49000, inbox);
		CommunicationManager sender = startNode(49001, senderInbox);
		awaitListening(stopped);
		awaitListening(sender);
		// let the stopped node take in the scans' probes first
		Thread.sleep(500);
		stopped.stop();
		Assert.assertFalse(stopped.isListening());
		// the port is free as soon as stop returns
		new ServerSocket(49000).close();
		sender.setCurrentPeers(new ArrayList<>(Arrays.asList("127.0.0.1:49000", "127.0.0.1:49001")));
		sender.transmit("late");
		Assert.assertNull(inbox.poll(1, TimeUnit.SECONDS));
		// the refused peer doesn't keep the message from the next one
		Assert.assertEquals("late", senderInbox.poll(5, TimeUnit.SECONDS).getPayload());
		
		awaitListening(startNode(49000, new LinkedBlockingQueue<>()));
		
	}
}
