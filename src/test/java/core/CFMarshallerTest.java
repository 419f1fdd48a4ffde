/*
 * Checks that a DataMessageXML survives CFMarshaller.marshall followed by unmarshal, with the same
 * map keys, each GenericValue's content and Java type, and the time-to-live.
 */
package core;

import data.DataMessageXML;
import data.GenericValue;

import java.util.HashMap;

import org.junit.Assert;
import org.junit.Test;

public class CFMarshallerTest {

	@Test
	public void testRoundTripKeepsValuesTypesAndTimeToLive() throws Exception {
		
		HashMap<String, GenericValue> data = new HashMap<>();
		data.put("a", new GenericValue("x"));
		// An Integer beside a String checks that each value keeps its own type through the round
		// trip, not just its text.
		data.put("b", new GenericValue(7));
		DataMessageXML msg = new DataMessageXML(data);
		msg.setTimeToLive(3);
		DataMessageXML newMsg = CFMarshaller.unmarshal(CFMarshaller.marshall(msg));
		Assert.assertEquals(data.keySet(), newMsg.getData().keySet());
		Assert.assertEquals("x", newMsg.getData().get("a").getValue());
		Assert.assertEquals(Integer.valueOf(7), newMsg.getData().get("b").getValue());
		Assert.assertEquals(3, newMsg.getTimeToLive());
		
	}
}
