package com.fabric.legacy.answers;

/** A share/choice event: what was shared and by which method. */
public class ShareEvent {
    /**
     * Both null until set; the setters return this for chaining.
     */
    String contentName;
    String method;

    public ShareEvent putContentName(String contentName) {
        this.contentName = contentName;
        return this;
    }

    public ShareEvent putMethod(String method) {
        this.method = method;
        return this;
    }
}
