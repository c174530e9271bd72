package com.ralrobex.rmxc.rmrm.bean;

import java.util.List;
import java.util.Objects;

/**
 * A column (channel) of the feed. Two columns are the same column when their ids are, so lists of them can be
 * merged and subtracted.
 */
public class Column {
    public List<News> newsList;
    private String channelId;
    private String channelName;
    private boolean fixed;
    private boolean firstShow;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public boolean isFixed() {
        return fixed;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public boolean isFirstShow() {
        return firstShow;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Column && Objects.equals(channelId, ((Column) o).channelId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(channelId);
    }
}
