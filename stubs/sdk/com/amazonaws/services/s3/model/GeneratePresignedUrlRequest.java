// Stand-in for com.amazonaws.services.s3.model.GeneratePresignedUrlRequest (AWS Android SDK): the
// bucket and key a signed download URL is asked for.
package com.amazonaws.services.s3.model;

public class GeneratePresignedUrlRequest {

    private final String bucketName;
    private final String key;

    public GeneratePresignedUrlRequest(String bucketName, String key) {
        this.bucketName = bucketName;
        this.key = key;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getKey() {
        return key;
    }
}
