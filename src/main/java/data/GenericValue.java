/*
 * Wraps any object for JAXB as the required "value" element; access type NONE binds only that
 * annotated field, and JAXB builds instances through the empty constructor.
 */
package data;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType (XmlAccessType.NONE)
public class GenericValue {

    @XmlElement(name = "value", required = true)
    private Object value;

    public GenericValue() {

    }

    public GenericValue(Object value) {

        this.value = value;
    }

    public Object getValue() {

        return value;
    }
}
