/*
 * Describes a picture item: the ordered pictures, each a link with its intro text, plus share data
 * and the editor's name. getPics returns the list itself, not a copy.
 */
package com.ralrobex.rmxc.rmrm.bean;

import java.util.List;

public class NewsPicDetails {
    private List<PicsEntity> pics;
    private ShareInfo shareInfo;
    private String editor;

    public List<PicsEntity> getPics() {
        return pics;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public String getEditor() {
        return editor;
    }

    public static class PicsEntity {
        private String intro;
        private String picUrl;

        public String getIntro() {
            return intro;
        }

        public String getPicUrl() {
            return picUrl;
        }
    }
}
