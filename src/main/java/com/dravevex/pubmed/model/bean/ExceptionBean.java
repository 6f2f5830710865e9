/*
 * Gathers the details of one crash as strings and renders them as JSON text. Callers fill the
 * fields through the setters in any order, then call toJsonString. That method copies each field
 * into an org.json object under a key equal to the field name.
 */
package com.dravevex.pubmed.model.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ExceptionBean {
    private String short_name;
    private String phone_network;

    private String app_version;
    private String os_release;
    private String os_sdk;
    private String crash_throwable;
    private String crash_stack_trace;
    private String crash_time;

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public String getPhone_network() {
        return phone_network;
    }

    public void setPhone_network(String phone_network) {
        this.phone_network = phone_network;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getOs_release() {
        return os_release;
    }

    public void setOs_release(String os_release) {
        this.os_release = os_release;
    }

    public String getOs_sdk() {
        return os_sdk;
    }

    public void setOs_sdk(String os_sdk) {
        this.os_sdk = os_sdk;
    }

    public String getCrash_throwable() {
        return crash_throwable;
    }

    public void setCrash_throwable(String crash_throwable) {
        this.crash_throwable = crash_throwable;
    }

    public String getCrash_stack_trace() {
        return crash_stack_trace;
    }

    public void setCrash_stack_trace(String crash_stack_trace) {
        this.crash_stack_trace = crash_stack_trace;
    }

    public String getCrash_time() {
        return crash_time;
    }

    public void setCrash_time(String crash_time) {
        this.crash_time = crash_time;
    }

    /**
     * putOpt adds a pair only when the value is non-null, so a field that was never set is left
     * out instead of being written as null. For example, with only short_name and crash_time set,
     * the text holds just those two keys.
     */
    public String  toJsonString(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("short_name",short_name);
            jsonObject.putOpt("phone_network",phone_network);
            jsonObject.putOpt("app_version",app_version);
            jsonObject.putOpt("os_release",os_release);
            jsonObject.putOpt("os_sdk",os_sdk);
            jsonObject.putOpt("crash_throwable",crash_throwable);
            jsonObject.putOpt("crash_stack_trace",crash_stack_trace);
            jsonObject.putOpt("crash_time",crash_time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
