package com.zensatix.education.app.source.bean;

import java.io.Serializable;

/**
 * A key/value pair: a week day (key = week id as text, value = its name) or a payment account
 * (key = account type, value = account number).
 */
public class Data implements Serializable {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
