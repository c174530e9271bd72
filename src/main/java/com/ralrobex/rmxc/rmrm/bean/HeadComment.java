/*
 * Mutable, Serializable holder of a top-level comment. Being Serializable lets it be passed whole
 * through Java serialization, for example as an Intent extra.
 */
package com.ralrobex.rmxc.rmrm.bean;

import java.io.Serializable;

public class HeadComment implements Serializable {
    private String headCommentId;
    private String userId;
    private String userIcon;
    private String userName;
    private String content;
    private String pubAgo;
    /**
     * An Integer rather than an int, so a missing count stays null instead of 0. Unboxing it
     * without a null check throws NullPointerException.
     */
    private Integer commentCount;

    public String getHeadCommentId() {
        return headCommentId;
    }

    public void setHeadCommentId(String headCommentId) {
        this.headCommentId = headCommentId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }
}
