/*
 * One thumbnail picture link, used by NewsSubjectDetail and its items.
 */
package com.ralrobex.rmxc.rmrm.bean;

public class Thumbs {
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }
}
