package com.dravevex.pubmed.api.response;

/**
 * The uuid the manager assigns to this device.
 */
public class UUIDResp {
    private String uuid;

    /**
     * Assigned per device by the manager, not generated on the device.
     */
    public String getUuid() {
        return uuid;
    }
}
