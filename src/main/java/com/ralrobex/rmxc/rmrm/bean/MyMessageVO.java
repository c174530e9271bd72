package com.ralrobex.rmxc.rmrm.bean;

/**
 * A message to the user; meta holds a MyMessage, as a JSON object or as its text.
 */
public class MyMessageVO {
    private Object meta;
    private String pubAgo;

    public Object getMeta() {
        return meta;
    }

    public String getPubAgo() {
        return pubAgo;
    }
}
