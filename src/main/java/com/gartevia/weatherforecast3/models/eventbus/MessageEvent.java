/*
 * Pairs an Event fixed at construction with an optional, mutable data payload that starts null and
 * can be set later.
 */
package com.gartevia.weatherforecast3.models.eventbus;

public class MessageEvent {
    private final Event event;
    private Object data;

    public MessageEvent(Event event) {
        this.event = event;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

}
