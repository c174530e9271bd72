/*
 * Read-only holder of one of the user's own comments, together with the item it was left on.
 */
package com.ralrobex.rmxc.rmrm.bean;

public class MyComment {
    private String headCommentId;
    private String userIcon;
    private String userName;
    private String content;
    private String pubAgo;
    /**
     * The entityType and entityId pair identifies that item, and entityTitle names it for display.
     */
    private int entityType;
    private String entityId;
    private String entityTitle;

    public String getHeadCommentId() {
        return headCommentId;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }

    public String getPubAgo() {
        return pubAgo;
    }

    public int getEntityType() {
        return entityType;
    }

    public String getEntityId() {
        return entityId;
    }

    public String getEntityTitle() {
        return entityTitle;
    }
}
