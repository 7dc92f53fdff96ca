/*
 * Splits the comma separated symptom string into names, wraps them with the user ids in a Symptoms
 * body and enqueues the core API call. On a successful HTTP status the view receives the original
 * string; other statuses and network failures are only logged. The optional callback hears every
 * outcome, after the view.
 */
package evberia.seeker.fragment.covid.symptoms.email;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import evberia.seeker.EvbeRiaSeekerApp;
import evberia.seeker.fragment.covid.network.dto.Symptoms;
import evberia.seeker.manager.LogManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Posts the symptom names to the main API's red-flag email call; the server sends the email, and
 * the view hears only of a successful send.
 */
public class EmailRepository implements EmailPresenter {
    private static final String TAG = EmailRepository.class.getSimpleName();

    private EmailView emailView;

    public EmailRepository(EmailView emailView) {
        this.emailView = emailView;
    }

    @Override
    public void pushSymptoms(final String symptoms, int userId, int userType, @Nullable final Callback<Void> callback) {
        // "Fever, Cough" becomes the names Fever and Cough; an empty string sends no names.
        List<String> symptomNames = new ArrayList<>();
        if (!TextUtils.isEmpty(symptoms)) {
            // The pattern also removes spaces around each comma. A trailing comma adds no empty
            // name, because String.split drops trailing empty strings.
            symptomNames.addAll(Arrays.asList(symptoms.split("\\s*,\\s*")));
        }
        Call<Void> call = EvbeRiaSeekerApp.getInstance().getCoreApi()
                .pushSymptomsForRedFlagEmail(new Symptoms(userId, userType, symptomNames));
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                // Any 2xx status counts; the body type is Void, so nothing is read from the reply.
                if (response.isSuccessful()) {
                    emailView.onResponse(symptoms);
                } else {
                    LogManager.d(TAG, "red-flag email not sent: HTTP " + response.code());
                }
                // Called for successful and unsuccessful statuses alike.
                if (callback != null) {
                    callback.onResponse(call, response);
                }
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                LogManager.d(TAG, "red-flag email not sent: " + t.getMessage());
                if (callback != null) {
                    callback.onFailure(call, t);
                }
            }
        });
    }
}
