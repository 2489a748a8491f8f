package com.zensatix.mobile.common.rxbus;

/**
 * An event on RxBus: a tag that names it and an optional payload.
 */
public class RxBusEvent {
    private String tag;
    private Object data;

    private RxBusEvent(String tag, Object data) {
        this.tag = tag;
        this.data = data;
    }

    public static RxBusEvent newInstance(String tag, Object data) {
        return new RxBusEvent(tag, data);
    }

    public String getTag() {
        return tag;
    }

    public Object getData() {
        return data;
    }
}
