/*
 * Mutable holder for client and device details, with eight text fields and two int fields. Each
 * getter returns its field unchanged, and each setter replaces it with no check or conversion, so
 * an unset string reads as null and an unset int as 0.
 */
package com.dravevex.pubmed.model.bean;

public class DeviceInfo {

    private String client_info;
    private String imei;
    private String os_release;
    private String os_sdk;
    private String phone_cpu;
    private String phone_memory;
    private String phone_model;
    /**
     * Kept as an int here, while ExceptionBean stores a field of the same name as a String, so
     * copying the value between the two classes needs a conversion.
     */
    private int phone_network;
    private String phone_size;
    /**
     * Also an int, so an unset value reads as 0 and cannot be told apart from a stored 0.
     */
    private int phone_system;

    public String getClient_info() {
        return client_info;
    }

    public void setClient_info(String client_info) {
        this.client_info = client_info;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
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

    public String getPhone_cpu() {
        return phone_cpu;
    }

    public void setPhone_cpu(String phone_cpu) {
        this.phone_cpu = phone_cpu;
    }

    public String getPhone_memory() {
        return phone_memory;
    }

    public void setPhone_memory(String phone_memory) {
        this.phone_memory = phone_memory;
    }

    public String getPhone_model() {
        return phone_model;
    }

    public void setPhone_model(String phone_model) {
        this.phone_model = phone_model;
    }

    public int getPhone_network() {
        return phone_network;
    }

    public void setPhone_network(int phone_network) {
        this.phone_network = phone_network;
    }

    public String getPhone_size() {
        return phone_size;
    }

    public void setPhone_size(String phone_size) {
        this.phone_size = phone_size;
    }

    public int getPhone_system() {
        return phone_system;
    }

    public void setPhone_system(int phone_system) {
        this.phone_system = phone_system;
    }
}
