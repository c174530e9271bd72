/*
 * Mutable holder of one reply: ids that tie it to its head comment and to the reply it answers,
 * the author's name and icon, the text, its age label and a deletion marker. Setters exist for
 * every field, so the app can also build a reply locally.
 */
package com.ralrobex.rmxc.rmrm.bean;

/**
 * A reply under a head comment; parent is the reply it answers, isDel 1 once that one is deleted.
 */
public class FollowComment {
    private String followCommentId;
    private String headCommentId;
    private String parentCommentId;
    private String userId;
    private String userName;
    private String userIcon;
    private String content;
    private String pubAgo;
    /**
     * Nests a whole FollowComment, not only its id, so a reply can show the text it answers. The
     * chain can go deeper through that reply's own parent.
     */
    private FollowComment parent;
    /**
     * An int rather than a boolean; the only value with a stated meaning is 1.
     */
    private int isDel;

    public String getFollowCommentId() {
        return followCommentId;
    }

    public void setFollowCommentId(String followCommentId) {
        this.followCommentId = followCommentId;
    }

    /**
     * Write-only here; this class has no getter for headCommentId.
     */
    public void setHeadCommentId(String headCommentId) {
        this.headCommentId = headCommentId;
    }

    public String getParentCommentId() {
        return parentCommentId;
    }

    public void setParentCommentId(String parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPubAgo() {
        return pubAgo;
    }

    public void setPubAgo(String pubAgo) {
        this.pubAgo = pubAgo;
    }

    public FollowComment getParent() {
        return parent;
    }

    public void setParent(FollowComment parent) {
        this.parent = parent;
    }

    public int getIsDel() {
        return isDel;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }
}
