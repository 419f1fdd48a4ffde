/*
 * Wraps a payload of any type with a hop counter for Jackson JSON binding; the concrete class name
 * is written under "@modelClass" so the right class can be rebuilt when the JSON is read back.
 */
package data;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(
        use = JsonTypeInfo.Id.CLASS,
        property = "@modelClass")
public class DataMessage<T> {

    private final T payload;
    /**
     * Starts at 4. The inbound worker lowers it by one on each relay and stops relaying once it is
     * below 2.
     */
    private int timeToLive = 4;

    @JsonCreator
    public DataMessage (@JsonProperty("payload") T payload) {

        this.payload = payload;
    }

    public T getPayload() {

        return payload;
    }

    /**
     * Written to JSON but ignored on reading. For a String payload it gives
     * "java.lang.String.class"; a null payload throws NullPointerException here.
     */
    @JsonProperty(access = JsonProperty.Access.READ_ONLY)
    public String getPayloadType() {

        return payload.getClass().getName() + ".class";
    }

    public int getTimeToLive() {

        return timeToLive;
    }

    public void setTimeToLive(int timeToLive) {

        this.timeToLive = timeToLive;
    }
}
