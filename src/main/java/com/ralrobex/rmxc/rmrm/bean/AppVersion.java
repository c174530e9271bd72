/*
 * Read-only holder of a version answer: a numeric version, a version name, a download link, update
 * notes and a force flag.
 */
package com.ralrobex.rmxc.rmrm.bean;

public class AppVersion {
    private int latestVersion;
    private String versionCode;
    private String downUrl;
    private String updates;
    private boolean isForce;

    public int getLatestVersion() {
        return latestVersion;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public String getUpdates() {
        return updates;
    }

    /**
     * The getter keeps the doubled "is" of the field it reads.
     */
    public boolean isIsForce() {
        return isForce;
    }
}
