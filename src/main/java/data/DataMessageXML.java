/*
 * Holds a string-keyed map of GenericValue entries plus a hop counter for JAXB XML binding. Access
 * type NONE binds only the two annotated fields, as the required elements data and timeToLive.
 */
package data;

import java.util.HashMap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "dataMessage")
@XmlAccessorType (XmlAccessType.NONE)
public class DataMessageXML {

    @XmlElement(name = "data", required = true)
    private HashMap<String, GenericValue> data;
    @XmlElement(name = "timeToLive", required = true)
    private int timeToLive = 4;

    // JAXB needs this no-argument constructor to create instances; it leaves data null, so
    // addKeyValue throws NullPointerException until setData or unmarshalling fills the map.
    public DataMessageXML() {

    }

    public DataMessageXML(HashMap<String, GenericValue> newData) {

        data = newData;
    }

    public void addKeyValue(String key, GenericValue value) {

        // A key already present has its value replaced.
        data.put(key, value);
    }

    public HashMap<String, GenericValue> getData() {

        return data;
    }

    public void setData(HashMap<String, GenericValue> newData) {
        data = newData;
    }

    public int getTimeToLive() {

        return timeToLive;
    }

    public void setTimeToLive(int timeToLive) {

        this.timeToLive = timeToLive;
    }
}
