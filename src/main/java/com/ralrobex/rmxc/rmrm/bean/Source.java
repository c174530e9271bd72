/*
 * Describes a news source: id, name, logo link, intro, the attentCnt and pubCnt counts, the follow
 * flag and share data. Only id, name and follow have setters. setFollow flips the flag on the same
 * object without touching attentCnt, which keeps the value it was built with.
 */
package com.ralrobex.rmxc.rmrm.bean;

public class Source {
    private String sourceId;
    private String sourceName;
    private String sourceLogoUrl;
    private String intro;
    private int attentCnt;
    private int pubCnt;
    private boolean follow;
    private ShareInfo shareInfo;

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceLogoUrl() {
        return sourceLogoUrl;
    }

    public String getIntro() {
        return intro;
    }

    public int getAttentCnt() {
        return attentCnt;
    }

    public int getPubCnt() {
        return pubCnt;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }
}
