/*
 * Holds six update fields that are read and written through plain accessors; nothing here compares
 * versions or checks the platform code.
 */
package com.dravevex.pubmed.api.response;

public class UpdateResp {

    /**
     * file : 完整下载地址(http|https)
     * force_update : 是否强制更新（是/true 否/false）
     * platform : 平台(android 1; ios 2)
     * short_name : 应用简称（英文）
     * update_msg : 更新描述
     * version : 新版本号
     */

    private String file;
    /**
     * A boolean defaults to false, so an unset value reads false.
     */
    private boolean force_update;
    /**
     * An int code that is 0 when unset, which matches neither value listed in the comment block.
     */
    private int platform;
    private String short_name;
    private String update_msg;
    /**
     * The version is kept as a String, so any comparison with another version is left to callers.
     */
    private String version;

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public boolean getForce_update() {
        return force_update;
    }

    public void setForce_update(boolean force_update) {
        this.force_update = force_update;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public String getUpdate_msg() {
        return update_msg;
    }

    public void setUpdate_msg(String update_msg) {
        this.update_msg = update_msg;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
