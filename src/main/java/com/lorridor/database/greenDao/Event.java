package com.lorridor.database.greenDao;

import org.json.JSONObject;

/**
 * One recorded statistics event, in greenDAO's generated entity form.
 */
public class Event {
    /**
     * Boxed so it can be null, unlike time, which is 0 when unset.
     */
    private Long id;
    private String event;
    private long time;
    private String value;

    public Event(Long id, String event, long time, String value) {
        this.id = id;
        this.event = event;
        this.time = time;
        this.value = value;
    }

    public Event() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEvent() {
        return this.event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The upload line of this event, a JSON object such as {"event":"open","time":1500000000,"value":"a||b"},
     * so a list of events prints as a JSON array.
     */
    @Override
    public String toString() {
        // JSONObject.quote escapes quotes and control characters and writes null as "", so the
        // line stays valid JSON. Time is written bare as a number.
        return "{\"event\":" + JSONObject.quote(event) + ",\"time\":" + time + ",\"value\":" + JSONObject.quote(value) + "}";
    }
}
