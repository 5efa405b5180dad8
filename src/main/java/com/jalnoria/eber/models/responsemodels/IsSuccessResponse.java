/*
 * Base of every reply model here: a success flag plus a message, a numeric error code and error
 * text, all read-only.
 */
package com.jalnoria.eber.models.responsemodels;

public class IsSuccessResponse {
    private boolean success;
    private String message;
    private int errorCode;
    private String error;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getError() {
        return error;
    }
}
