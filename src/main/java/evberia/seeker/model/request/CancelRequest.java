package evberia.seeker.model.request;

/***
 * One cancel reason as listed in the cancel dialog; the chosen one is filled with the appointment
 * and sent to update the appointment's status.
 */
public class CancelRequest extends BaseRequest {
    /**
     * cancel_id and cancel_reason also label the row in the cancel dialog.
     */
    private String cancel_id;
    private String cancel_reason;
    private String appointment_id;
    private String status;

    public CancelRequest(String cancel_id, String cancel_reason) {
        // Only the session token is added; appointment_id and status are set later, once the user
        // picks this reason.
        super(false, true, false, false);
        this.cancel_id = cancel_id;
        this.cancel_reason = cancel_reason;
    }

    public String getCancel_id() {
        return cancel_id;
    }

    public String getCancel_reason() {
        return cancel_reason;
    }

    public void setCancel_reason(String cancel_reason) {
        this.cancel_reason = cancel_reason;
    }

    public void setAppointment_id(String appointment_id) {
        this.appointment_id = appointment_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
