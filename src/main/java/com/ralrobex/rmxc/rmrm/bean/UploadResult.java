/*
 * Holds the link an upload returned, read through getUrl.
 */
package com.ralrobex.rmxc.rmrm.bean;

public class UploadResult {
    private String url;

    public String getUrl() {
        return url;
    }
}
