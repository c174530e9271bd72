/*
 * Read-only holder of one hot-list entry: a title, a numeric type, a picture link and a target.
 */
package com.ralrobex.rmxc.rmrm.bean;

public class HotsEntity {
    private String title;
    private int type;
    private String picUrl;
    private String target;

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getTarget() {
        return target;
    }
}
