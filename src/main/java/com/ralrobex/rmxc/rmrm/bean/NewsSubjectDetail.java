/*
 * Describes a subject page: its title, intro and thumbnails, the news items under it, and its
 * share data. Each item in subjectList carries its own news id, stitle, pubAgo text, Source and
 * thumbnails, so one row can be drawn from the item alone. All members have getters only, with no
 * setters.
 */
package com.ralrobex.rmxc.rmrm.bean;

import java.util.List;

public class NewsSubjectDetail {
    private String title;
    private String intro;
    private List<Thumbs> thumbs;
    private List<SubjectListEntity> subjectList;
    private ShareInfo shareInfo;

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public List<Thumbs> getThumbs() {
        return thumbs;
    }

    public List<SubjectListEntity> getSubjectList() {
        return subjectList;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public static class SubjectListEntity {
        private String newsId;
        private String stitle;
        private String pubAgo;
        private Source source;
        private List<Thumbs> thumbs;

        public String getNewsId() {
            return newsId;
        }

        public String getStitle() {
            return stitle;
        }

        public String getPubAgo() {
            return pubAgo;
        }

        public Source getSource() {
            return source;
        }

        public List<Thumbs> getThumbs() {
            return thumbs;
        }
    }
}
