/*
 * Plain mutable holder for one feedback submission: every field starts null and is filled through
 * its setter before sending.
 */
package com.dravevex.pubmed.model.bean;

/**
 * A feedback message with the app and user details sent along with it. userInfo is the user as
 * JSON.
 */
public class Feedback {
    /**
     * Set-only in this class; there is no getter for it.
     */
    private String username;
    private String appVersion;
    private String content;
    private String shortName;
    private String userInfo;
    private String uuid;

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
