package evberia.seeker.fragment.covid.symptoms.email;

import retrofit2.Callback;

/**
 * Sends the red-flag email listing the user's symptoms; the outcome arrives through EmailView.
 */
public interface EmailPresenter {
    /**
     * symptoms holds the symptom names separated by commas; callback, when not null, also hears
     * the outcome of the request.
     */
    void pushSymptoms(String symptoms, int userId, int userType, Callback<Void> callback);
}
