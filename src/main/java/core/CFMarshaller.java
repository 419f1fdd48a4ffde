package core;

import data.DataMessageXML;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

/**
 * Marshals/unmarshals data messages in XML.
 * 
 */

public final class CFMarshaller {

	private CFMarshaller() {
		
	}
	
	/**
	 * Returns the XML representation of an object of type DataMessageXML.
	 * @param  dataMsg the DataMessageXML object to translate in XML
	 * @return the XML representation of dataMsg
	 * @throws JAXBException if something goes wrong during marshalling
	 */
	public static String marshall(DataMessageXML dataMsg) throws JAXBException {
		
		JAXBContext jaxbContext = JAXBContext.newInstance(DataMessageXML.class);
		javax.xml.bind.Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
		jaxbMarshaller.setProperty(javax.xml.bind.Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
		StringWriter marshallerStringWriter = new StringWriter();
		jaxbMarshaller.marshal(dataMsg, marshallerStringWriter);
		return marshallerStringWriter.toString();

	}
	

	/**
	 * Returns the translation in object of type DataMessageXML of the given msg
	 * @param msg the XML representation of the DataMessageXML object the client wants to receive
	 * @return the DataMessageXML unmarshalled from msg
	 * @throws JAXBException if something goes wrong during unmarshalling
	 */
	public static DataMessageXML unmarshal(String msg) throws JAXBException {
		JAXBContext jaxbContext = JAXBContext.newInstance(DataMessageXML.class); 
		Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
		return (DataMessageXML)jaxbUnmarshaller.unmarshal(new StringReader(msg));	
	}

	
}
