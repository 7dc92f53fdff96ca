/*
 * Request body carrying one appointment id, with the same four flags as AppointmentRequest.
 */
package evberia.seeker.model.request;

public class ShowVideoRequest extends BaseRequest {

    public ShowVideoRequest() {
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
