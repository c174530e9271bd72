/*
 * One entry with a title, a numeric type, the news id it points to and its hotsStr text, all read
 * only.
 */
package com.ralrobex.rmxc.rmrm.bean;

public class NewsLiveness {
    private String title;
    private int type;
    private String newsId;
    private String hotsStr;

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getHotsStr() {
        return hotsStr;
    }
}
