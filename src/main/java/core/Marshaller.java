package core;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Arrays;
import java.util.List;

import data.DataMessage;

/**
 * Marshals/unmarshals data messages in json.
 * 
 */

public final class Marshaller {

	private static final ObjectMapper objectMapper = new ObjectMapper();
	
	// the only classes a received message may name as its payload's type
	private static final List<Class<?>> payloadTypes = Arrays.asList(String.class, Boolean.class, Character.class,
			Byte.class, Short.class, Integer.class, Long.class, Float.class, Double.class);
	
	
	private Marshaller() {
		
	}
	
	/**
	 * Returns the Json representation of an object of type DataMessage.
	 * @param  dataMsg the DataMessage object to translate in Json
	 * @return the Json representation of dataMsg
	 * @throws Exception if something goes wrong during marshalling
	 */
	public static String marshall(DataMessage dataMsg) throws Exception {
		return objectMapper.writeValueAsString(dataMsg);
	}

	/**
	 * Returns the translation in object of type DataMessage of the given msg
	 * @param msg the Json representation of the DataMessage object the client wants to receive
	 * @return the DataMessage unmarshalled from msg
	 * @throws Exception if something goes wrong during unmarshalling, or the payload is not a String or a boxed primitive
	 */
	public static DataMessage unmarshal(String msg) throws Exception {
		
		String payloadType = objectMapper.readTree(msg).path("payloadType").asText();
		Class<?> classPayload = payloadTypes.stream().filter(c -> payloadType.equals(c.getName() + ".class")).findFirst()
				.orElseThrow(() -> new IllegalArgumentException("payload type not allowed: " + payloadType));
		JavaType type = objectMapper.getTypeFactory().constructParametricType(DataMessage.class, classPayload);
		return objectMapper.readValue(msg, type);	
	}

	
}
