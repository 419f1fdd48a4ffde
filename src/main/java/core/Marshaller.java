package core;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import data.DataMessage;

/**
 * Marshals/unmarshals data messages in json.
 * 
 */

public final class Marshaller {

	private static final ObjectMapper objectMapper = new ObjectMapper();
	
	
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
	 * @throws Exception if something goes wrong during unmarshalling
	 */
	public static DataMessage unmarshal(String msg) throws Exception {
		
		Class<?> classPayload = objectMapper.getTypeFactory().findClass(msg.substring(msg.indexOf("payloadType")+14, msg.indexOf(".class")));
		JavaType type = objectMapper.getTypeFactory().constructParametricType(DataMessage.class, classPayload);
		return objectMapper.readValue(msg, type);	
	}

	
}
