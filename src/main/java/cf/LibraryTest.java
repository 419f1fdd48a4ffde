/*
 * JUnit tests that start a CommunicationManager on port 49000, round-trip a DataMessage through
 * the JSON Marshaller with a time-to-live decrement, and transmit a string to the peers. The class
 * implements CommunicationMgmt, so the manager built in testReceive can hand received messages
 * back to dataReceived.
 */
package cf;

import core.CommunicationManager;
import core.CommunicationMgmt;
import core.Marshaller;

import data.DataMessage;

import org.junit.Assert;
import org.junit.Test;

public class LibraryTest implements CommunicationMgmt {

	@Test
	public void testCommunicationManager() throws Exception {
		
		CommunicationManager communicationManager = new CommunicationManager(49000);
		Assert.assertNotNull(communicationManager);
		communicationManager.start();
				
	}
	
	@Test
	public void testMarshaller() throws Exception {
		
		String testValue = "test value";
		DataMessage dataMsg = new DataMessage(testValue);
		Assert.assertNotNull(dataMsg);
		String msg = Marshaller.marshall(dataMsg);
		System.out.print(msg);
		DataMessage newDataMsg = Marshaller.unmarshal(msg);
		Assert.assertNotNull(newDataMsg);
		int currentTTL = newDataMsg.getTimeToLive();
		// Decrements only when the value is at least 2, so a time-to-live of 1 stays 1 and never
		// reaches 0.
		if (currentTTL >= 2) {
			newDataMsg.setTimeToLive(currentTTL-1);
		}
		System.out.print(newDataMsg.getTimeToLive());
		String newMsg = Marshaller.marshall(newDataMsg);
		System.out.print(newMsg);
		DataMessage testDataMsg = Marshaller.unmarshal(newMsg);
		Assert.assertNotNull(testDataMsg);
		System.out.print(testDataMsg.getTimeToLive());
		
	}
	
	@Test
	public void testReceive() throws Exception {
		
		CommunicationManager communicationManager = new CommunicationManager(49000, this);
		Assert.assertNotNull(communicationManager);
		communicationManager.start();
		String testValue = "test value";
		communicationManager.transmit(testValue);
		
	}
	
	@Override
	public void dataReceived(DataMessage dataMsg) {
		// The cast assumes a String payload, so any other payload type throws ClassCastException
		// here.
		String receivedStr = (String)dataMsg.getPayload();
		System.out.println("received message with " + receivedStr);
	
	}
	
	
}
