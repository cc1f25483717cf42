/*
 * Collects attributes in insertion order; a repeated key keeps its first position but takes the
 * latest value, and putCustomAttribute returns this for chaining.
 */
package com.fabric.legacy.answers;

import java.util.LinkedHashMap;
import java.util.Map;

/** A named analytics event with string attributes. */
public class CustomEvent {
    final String name;
    final Map<String, String> attributes = new LinkedHashMap<>();

    public CustomEvent(String name) {
        this.name = name;
    }

    public CustomEvent putCustomAttribute(String key, String value) {
        attributes.put(key, value);
        return this;
    }
}
