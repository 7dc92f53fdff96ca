/*
 * Request body carrying only an appointment id as a String, beside what BaseRequest holds.
 */
package evberia.seeker.model.request;

public class AppointmentRequest extends BaseRequest {
    public AppointmentRequest() {
        // Same four flags as PaynowRequest and ShowVideoRequest, which have the same shape.
        super(false, true, false, false);
    }

    private String appointment_id;

    public String getAppointment_id() {
        return appointment_id;
    }

    public void setAppointment_id(String appointment_id) {
        this.appointment_id = appointment_id;
    }
}
