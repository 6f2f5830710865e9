package com.dravevex.pubmed.api.response;

/**
 * The id of an uploaded avatar, sent back later as the avatar parameter of user/avatar.
 */
public class SendAvatarResp {
    private String avatar;

    /**
     * An id to send back as given, not the image itself.
     */
    public String getAvatar() {
        return avatar;
    }
}
