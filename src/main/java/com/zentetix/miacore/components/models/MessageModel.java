/*
 * Carries a message with its source and the name of the event that triggered it; trigger_event
 * stays empty unless the three-argument constructor sets it.
 */
package com.zentetix.miacore.components.models;

public class MessageModel {
    private Object message;
    private String source;
    private String trigger_event = "";

    public MessageModel() {
    }

    public MessageModel(Object message, String source, String trigger_event) {
        this.message = message;
        this.source = source;
        this.trigger_event = trigger_event;
    }

    public Object getMessage() {
        return message;
    }

    public String getTrigger_event() {
        return trigger_event;
    }
}
