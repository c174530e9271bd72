/*
 * Holds one feed item, whatever its type, together with every field any row kind needs. Most
 * fields are read-only. Setters exist only for type, singleGuide, hotsEntities, showBanner,
 * sourceList, liveness, newsLivenessList and praiseCount, the values the app can change or build
 * itself.
 */
package com.ralrobex.rmxc.rmrm.bean;

import java.util.List;

/**
 * A news item of any type (1 article, 2 pictures, 3 video, 4 subject, 5 live, 99 web link); the feed rows that
 * the list builds itself (banner, guide, hot list, followed sources) ride on it too.
 */
public class News {
    /**
     * The only public field; it is read and written directly, not through accessors.
     */
    public String channelName;
    private String newsId;
    /**
     * The numeric type picks the row kind, using the values listed in the class comment.
     */
    private int type;
    private String stitle;
    private String mtitle;
    private String pubAgo;
    private boolean stick;
    private boolean hot;
    private boolean exclusive;
    private Source source;
    private List<Thumbs> thumbs;
    private Video video;
    /**
     * The next three fields describe rows the list assembles itself. A guide, a hot list or the
     * banner flag is set on a News built for that row.
     */
    private GuidesEntity singleGuide;
    private List<HotsEntity> hotsEntities;
    private boolean showBanner;
    /**
     * The followed sources shown by a followed-sources row.
     */
    private List<Source> sourceList;
    /**
     * A subject carries its member items as nested News objects, each of which has the same
     * fields.
     */
    private List<News> subjectList;
    private String subjectName;
    private String subjectPicUrl;
    private boolean liveness;
    private List<NewsLiveness> newsLivenessList;
    private ShareInfo shareInfo;
    private String editor;
    private boolean collected;
    private boolean praise;
    private boolean attented;
    /**
     * The only counter with a setter, so the app can change it in place.
     */
    private int praiseCount;
    private String contentUrl;
    private String originalUrl;

    public String getNewsId() {
        return newsId;
    }

    public int getType() {
        return type;
    }

    /**
     * Lets the list relabel an item's row kind after it is loaded.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getStitle() {
        return stitle;
    }

    public String getMtitle() {
        return mtitle;
    }

    public String getPubAgo() {
        return pubAgo;
    }

    public boolean isStick() {
        return stick;
    }

    public boolean isHot() {
        return hot;
    }

    public boolean isExclusive() {
        return exclusive;
    }

    public Source getSource() {
        return source;
    }

    public List<Thumbs> getThumbs() {
        return thumbs;
    }

    public Video getVideo() {
        return video;
    }

    public GuidesEntity getSingleGuide() {
        return singleGuide;
    }

    public void setSingleGuide(GuidesEntity singleGuide) {
        this.singleGuide = singleGuide;
    }

    public List<HotsEntity> getHotsEntities() {
        return hotsEntities;
    }

    public void setHotsEntities(List<HotsEntity> hotsEntities) {
        this.hotsEntities = hotsEntities;
    }

    /**
     * Uses a get prefix rather than is, unlike the other boolean getters.
     */
    public boolean getShowBanner() {
        return showBanner;
    }

    public void setShowBanner(boolean showBanner) {
        this.showBanner = showBanner;
    }

    public List<Source> getSourceList() {
        return sourceList;
    }

    public void setSourceList(List<Source> sourceList) {
        this.sourceList = sourceList;
    }

    public List<News> getSubjectList() {
        return subjectList;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getSubjectPicUrl() {
        return subjectPicUrl;
    }

    public boolean getLiveness() {
        return liveness;
    }

    public void setLiveness(boolean liveness) {
        this.liveness = liveness;
    }

    public List<NewsLiveness> getNewsLivenessList() {
        return newsLivenessList;
    }

    public void setNewsLivenessList(List<NewsLiveness> newsLivenessList) {
        this.newsLivenessList = newsLivenessList;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public String getEditor() {
        return editor;
    }

    public boolean isCollected() {
        return collected;
    }

    public boolean isPraise() {
        return praise;
    }

    public boolean isAttented() {
        return attented;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }
}
