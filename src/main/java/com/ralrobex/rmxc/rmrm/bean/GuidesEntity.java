/*
 * Read-only holder of a guide item with its type, title, thumbnails, target and placement index.
 * Only entity can be replaced after creation.
 */
package com.ralrobex.rmxc.rmrm.bean;

import java.util.List;

/**
 * A guide placed in a feed at its location; entity is the item it leads to.
 */
public class GuidesEntity {
    private int type;
    private String title;
    private List<ThumbsEntity> thumbs;
    /**
     * Typed as Object, so callers must check and cast it themselves.
     */
    private Object entity;
    private String target;
    private int location;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public List<ThumbsEntity> getThumbs() {
        return thumbs;
    }

    public Object getEntity() {
        return entity;
    }

    public void setEntity(Object entity) {
        this.entity = entity;
    }

    public String getTarget() {
        return target;
    }

    public int getLocation() {
        return location;
    }

    public static class ThumbsEntity {
        private String picUrl;

        public String getPicUrl() {
            return picUrl;
        }
    }
}
