package core;

import data.DataMessage;

import org.junit.Assert;
import org.junit.Test;

public class MarshallerTest {

	@Test
	public void testRoundTripKeepsPayloadTypeAndTimeToLive() throws Exception {
		
		DataMessage<Long> dataMsg = new DataMessage<>(7L);
		dataMsg.setTimeToLive(2);
		DataMessage<?> newDataMsg = Marshaller.unmarshal(Marshaller.marshall(dataMsg));
		Assert.assertEquals(Long.valueOf(7), newDataMsg.getPayload());
		Assert.assertEquals(2, newDataMsg.getTimeToLive());
		
	}
}
