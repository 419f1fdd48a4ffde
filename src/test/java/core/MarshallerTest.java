/*
 * Tests Marshaller's round trip of a DataMessage, where the payload and time-to-live come back
 * equal, and checks that a Date payload ends in IllegalArgumentException.
 */
package core;

import data.DataMessage;

import java.util.Date;

import org.junit.Assert;
import org.junit.Test;

public class MarshallerTest {

	@Test
	public void testRoundTripKeepsPayloadTypeAndTimeToLive() throws Exception {
		
		// A Long payload makes the check fail if it comes back as another numeric type, since
		// Long.equals is false for an Integer.
		DataMessage<Long> dataMsg = new DataMessage<>(7L);
		dataMsg.setTimeToLive(2);
		DataMessage<?> newDataMsg = Marshaller.unmarshal(Marshaller.marshall(dataMsg));
		Assert.assertEquals(Long.valueOf(7), newDataMsg.getPayload());
		Assert.assertEquals(2, newDataMsg.getTimeToLive());
		// a payload whose text looks like a class name
		Assert.assertEquals("Main.class", Marshaller.unmarshal(Marshaller.marshall(new DataMessage<>("Main.class"))).getPayload());
		
	}
	
	@Test(expected = IllegalArgumentException.class)
	public void testUnmarshalRefusesOtherPayloadTypes() throws Exception {
		
		Marshaller.unmarshal(Marshaller.marshall(new DataMessage<>(new Date(0))));
		
	}
}
