/*
 * Request body that records an uploaded file against an appointment, holding its S3 URL, file name
 * and appointment id on top of what BaseRequest holds.
 */
package evberia.seeker.model.request;

/***
 * This class is used to set aws upload request for appointment
 */
public class AWSAppointmentRequest extends BaseRequest {
    public AWSAppointmentRequest() {
        // Passes the same four flags as AWSRequest, so the two classes differ only in
        // appointment_id.
        super(false, true, false, false);
    }

    private String s3_url;
    private String file_name;
    private String appointment_id;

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

    public String getAppointment_id() {
        return appointment_id;
    }

    public void setAppointment_id(String appointment_id) {
        this.appointment_id = appointment_id;
    }


}
