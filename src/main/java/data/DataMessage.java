package data;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(
        use = JsonTypeInfo.Id.CLASS,
        property = "@modelClass")
public class DataMessage<T> {

    private final T payload;
    private int timeToLive = 4;

    public DataMessage (T payload) {

        this.payload = payload;
    }

    public T getPayload() {

        return payload;
    }

    public int getTimeToLive() {

        return timeToLive;
    }

    public void setTimeToLive(int timeToLive) {

        this.timeToLive = timeToLive;
    }
}
