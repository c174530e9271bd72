package com.ralrobex.rmxc.rmrm.bean;

import java.io.Serializable;

/**
 * What a share of the item carries: title, digest, link and cover picture.
 */
public class ShareInfo implements Serializable {
    private String shareTitle;
    private String shareDigest;
    private String shareUrl;
    private String shareCoverUrl;

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareDigest() {
        return shareDigest;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareCoverUrl() {
        return shareCoverUrl;
    }
}
