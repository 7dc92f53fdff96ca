// Stand-in for com.amazonaws.services.s3.model.ResponseHeaderOverrides (AWS Android SDK): headers
// a download should answer with.
package com.amazonaws.services.s3.model;

public class ResponseHeaderOverrides {

    private String contentType;

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
