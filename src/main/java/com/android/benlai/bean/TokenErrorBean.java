/*
 * Holds an OAuth error reply: error is a short code such as invalid_grant, and error_description
 * is the readable text. Either stays null if it is never set.
 */
package com.android.benlai.bean;

import java.io.Serializable;

/**
 * OAuth error answer (HTTP 400); the names are those of the answer.
 */
public class TokenErrorBean implements Serializable {

    private String error;
    private String error_description;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getError_description() {
        return error_description;
    }

    public void setError_description(String error_description) {
        this.error_description = error_description;
    }
}
