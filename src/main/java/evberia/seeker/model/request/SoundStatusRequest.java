/*
 * Request body carrying one sound status as a String, with the same four flags as
 * AppointmentRequest.
 */
package evberia.seeker.model.request;

public class SoundStatusRequest extends BaseRequest {
    public SoundStatusRequest() {
        super(false, true, false, false);
    }
    private String  sound_status;

    public String getSound_status() {
        return sound_status;
    }

    public void setSound_status(String sound_status) {
        this.sound_status = sound_status;
    }
}
