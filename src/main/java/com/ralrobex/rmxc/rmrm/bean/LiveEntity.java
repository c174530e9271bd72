/*
 * Read-only, Serializable holder of a live entry, with its name, thumbnail, watch link and share
 * data.
 */
package com.ralrobex.rmxc.rmrm.bean;

import java.io.Serializable;

/**
 * A live entry; liveStatus is -1 preview, 0 replay, 1 live.
 */
public class LiveEntity implements Serializable {
    private String liveId;
    private String liveName;
    private int liveStatus;
    private String liveThumb;
    /**
     * Both the remaining time and the total are kept as text, not numbers.
     */
    private String remainTime;
    private String total;
    private String watchUrl;
    private ShareInfo shareInfo;

    public String getLiveId() {
        return liveId;
    }

    public String getLiveName() {
        return liveName;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public String getLiveThumb() {
        return liveThumb;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public String getTotal() {
        return total;
    }

    public String getWatchUrl() {
        return watchUrl;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }
}
