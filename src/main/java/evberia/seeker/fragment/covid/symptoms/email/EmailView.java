package evberia.seeker.fragment.covid.symptoms.email;

/**
 * Callback from EmailRepository once the red-flag email has been accepted by the server.
 */
public interface EmailView {
    /**
     * symptoms is the comma separated list of symptom names that was sent.
     */
    void onResponse(String symptoms);
}
