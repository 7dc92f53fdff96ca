/*
 * Request body naming an uploaded file by its S3 URL and file name, with no appointment attached.
 */
package evberia.seeker.model.request;

/***
 * This class is used to set  aws request
 */
public class AWSRequest extends BaseRequest {
    public AWSRequest() {
        // Same four flags as AWSAppointmentRequest.
        super(false, true, false, false);
    }

    private String s3_url;
    private String file_name;

    public String getS3_url() {
        return s3_url;
    }

    public void setS3_url(String s3_url) {
        this.s3_url = s3_url;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

}
