/*
 * Holds a page of flash news in three nested levels: the page with its day groups, each group with
 * its items, and each item with its text, times, praise state and attached picture links. Most
 * fields are read only through getters. Only the item's newsDayTime, today, praiseCount, praise
 * and expand fields have setters, so those are the only values other code can change after the
 * page is built.
 */
package com.ralrobex.rmxc.rmrm.bean;

import java.util.List;

/**
 * A page of flash news grouped by day; bottomTimestamp is where the next page starts.
 */
public class NewsFlash {
    private int bottomTimestamp;
    private List<ListEntity> list;

    public int getBottomTimestamp() {
        return bottomTimestamp;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {
        private String dayTime;
        private boolean today;
        /**
         * The getter hands out this list itself, not a copy, so changes made through it change
         * this group.
         */
        private List<NewsflashListEntity> newsflashList;

        public String getDayTime() {
            return dayTime;
        }

        public boolean isToday() {
            return today;
        }

        public List<NewsflashListEntity> getNewsflashList() {
            return newsflashList;
        }

        /**
         * Keeps two day strings: newsDayTime has a setter and may be rewritten, while
         * originNewsDayTime has none and keeps the value the item came with.
         */
        public static class NewsflashListEntity {
            private String newsflashId;
            private String title;
            private String content;
            private String newsDayTime;
            private String originNewsDayTime;
            private String newsTime;
            private boolean today;
            /**
             * praiseCount and praise are set separately, so a toggle that changes one leaves the
             * other as it was unless both are set.
             */
            private int praiseCount;
            private boolean praise;
            private boolean expand;
            private List<String> attachUrlList;
            private int style;

            public String getNewsflashId() {
                return newsflashId;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getNewsDayTime() {
                return newsDayTime;
            }

            public void setNewsDayTime(String newsDayTime) {
                this.newsDayTime = newsDayTime;
            }

            public String getOriginNewsDayTime() {
                return originNewsDayTime;
            }

            public String getNewsTime() {
                return newsTime;
            }

            public boolean isToday() {
                return today;
            }

            public void setToday(boolean today) {
                this.today = today;
            }

            public int getPraiseCount() {
                return praiseCount;
            }

            public void setPraiseCount(int praiseCount) {
                this.praiseCount = praiseCount;
            }

            public boolean isPraise() {
                return praise;
            }

            public void setPraise(boolean praise) {
                this.praise = praise;
            }

            public boolean isExpand() {
                return expand;
            }

            public void setExpand(boolean expand) {
                this.expand = expand;
            }

            public List<String> getAttachUrlList() {
                return attachUrlList;
            }

            public int getStyle() {
                return style;
            }
        }
    }
}
