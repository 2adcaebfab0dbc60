package com.vr9.cv62.tvl.utils.eventBus;

/**
 * Event-bus message: an int code that screens switch on, with the payload it was posted with.
 */
public class MessageEvent {
    private final int message;
    private final Object object;

    /**
     * Screens compare the int code by value; the payload may be null.
     */
    public MessageEvent(int message, Object object) {
        this.message = message;
        this.object = object;
    }

    public int getMessage() {
        return message;
    }
}
