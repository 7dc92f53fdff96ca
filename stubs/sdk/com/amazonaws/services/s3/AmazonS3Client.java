// Stand-in for com.amazonaws.services.s3.AmazonS3Client (AWS Android SDK; S3 needs AWS's own
// servers). Buckets are folders under <java.io.tmpdir>/s3-standin/ (see ROOT): putObject copies
// the file to <bucket>/<key> there. getUrl and generatePresignedUrl give the object's URL under the
// endpoint set, in the form EditProfileFragment strips (<endpoint>/<bucket>/<key>); the replacement
// backend (stubs/server) answers the S3 host and serves the object from the same folder.
package com.amazonaws.services.s3;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;
import com.amazonaws.services.s3.model.PutObjectRequest;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class AmazonS3Client {

    /** Stand-in helper: the folder that holds the stand-in buckets. */
    public static final File ROOT = new File(System.getProperty("java.io.tmpdir"), "s3-standin");

    private final CognitoCachingCredentialsProvider credentialsProvider;
    private Region region;
    private String endpoint;

    public AmazonS3Client(CognitoCachingCredentialsProvider credentialsProvider) {
        this.credentialsProvider = credentialsProvider;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    /** Makes sure the bucket's folder exists; the stand-in keeps no access lists. */
    public void getBucketAcl(String bucketName) {
        // Creates the bucket folder and returns nothing, unlike the SDK, which only reads an
        // existing bucket's access list.
        new File(ROOT, bucketName).mkdirs();
    }

    public void putObject(PutObjectRequest request) {
        File target = objectFile(request.getBucketName(), request.getKey());
        target.getParentFile().mkdirs();
        try {
            Files.copy(request.getFile().toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new RuntimeException("Unable to store " + request.getKey() + " in " + request.getBucketName(), e);
        }
    }

    public URL getUrl(String bucketName, String key) {
        try {
            return new URL(endpoint + "/" + bucketName + "/" + key);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public URL generatePresignedUrl(GeneratePresignedUrlRequest request) {
        // Unsigned and with no expiry, unlike the SDK's presigned URL.
        return getUrl(request.getBucketName(), request.getKey());
    }

    private static File objectFile(String bucketName, String key) {
        return new File(new File(ROOT, bucketName), key);
    }
}
