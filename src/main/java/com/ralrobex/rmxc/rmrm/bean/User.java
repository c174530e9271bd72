/*
 * A user's id, name, head picture link and token. Only the name and head picture have setters, so
 * a profile edit can change them while id and token stay as they were.
 */
package com.ralrobex.rmxc.rmrm.bean;

public class User {
    private String userId;
    private String userName;
    private String headUrl;
    private String userToken;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getUserToken() {
        return userToken;
    }
}
