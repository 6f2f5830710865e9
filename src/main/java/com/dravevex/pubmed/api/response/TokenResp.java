package com.dravevex.pubmed.api.response;

/**
 * The token pair issued on login; refresh_token is sent back to user/token for a new pair.
 */
public class TokenResp {
    private String token;
    private String refresh_token;

    public String getToken() {
        return token;
    }

    /**
     * Keep it with the token. A status of "201" means the token expired and this one gets a new
     * pair.
     */
    public String getRefresh_token() {
        return refresh_token;
    }
}
