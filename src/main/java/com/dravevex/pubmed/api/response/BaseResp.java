package com.dravevex.pubmed.api.response;

/**
 * The envelope of every response. status_code is "200" on success, "201" when the token has
 * expired, and another code on an error; data holds the payload of the call, if any.
 */
public class BaseResp<T> {
    /**
     * Kept as a string, so codes such as "200" and "201" are compared as text, not as numbers.
     */
    private String status_code;
    private String message;
    /**
     * The payload type varies by call. A raw BaseResp is used where no payload is read.
     */
    private T data;

    public String getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
