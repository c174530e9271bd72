/*
 * Read-only holder of one message shown to the user: who wrote it, what it says, and which item
 * and comments it belongs to.
 */
package com.ralrobex.rmxc.rmrm.bean;

public class MyMessage {
    private String userIcon;
    private String userName;
    private String content;
    /**
     * The text being answered, kept beside the new text so both can be shown together.
     */
    private String parentContent;
    private int entityType;
    private String entityId;
    private String entityTitle;
    /**
     * The head comment id and the follow comment id locate the message within a comment thread.
     */
    private String headCommentId;
    private String followCommentId;

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }

    public String getParentContent() {
        return parentContent;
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

    public String getHeadCommentId() {
        return headCommentId;
    }

    public String getFollowCommentId() {
        return followCommentId;
    }
}
