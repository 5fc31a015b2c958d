/*
 * A mutable pair of strings, key and value, with plain getters and setters and no checks; either
 * one may be null.
 */
package com.valrevik.d;

import java.io.Serializable;

public final class KeyValue implements Serializable {
    private String key;
    private String value;

    public final String getKey() {
        return this.key;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final String getValue() {
        return this.value;
    }

    public final void setValue(String value) {
        this.value = value;
    }
}
