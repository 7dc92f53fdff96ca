/*
 * Runs the two symptom network calls through the service from ApiClient and turns each reply into
 * a SymptomView callback. Both calls are enqueued, so their results arrive later through
 * Retrofit's Callback rather than as return values. Load results go to onResponseSuccess or
 * onResponseFailure, and save results go to saveResponseSuccess or saveResponseFailure.
 */
package evberia.seeker.fragment.covid.symptoms;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import evberia.seeker.fragment.covid.network.ApiClient;
import evberia.seeker.fragment.covid.network.dao.SymptomResult;
import evberia.seeker.fragment.covid.network.dao.Symptoms;
import evberia.seeker.fragment.covid.network.dto.CovidSymptoms;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SymptomRepository implements SymptomPresenter {

    private SymptomView symptomView;

    /**
     * The view is held for the repository's whole life, and every callback goes back to this one
     * instance.
     */
    SymptomRepository(SymptomView symptomView) {
        this.symptomView = symptomView;
    }

    @Override
    public void getSymptoms() {
        Call<Symptoms> call = ApiClient.getCovidService().getCovidSymptoms();

        call.enqueue(new Callback<Symptoms>() {
            @Override
            public void onResponse(@Nullable Call<Symptoms> call, @NonNull Response<Symptoms> response) {
                try {
                    // Failure is reported at three levels: a non-2xx status, an empty body, and a
                    // body whose error flag is set, which passes on its own message.
                    if (response.isSuccessful()) {
                        Symptoms symptoms = response.body();
                        if (symptoms != null) {
                            if (!symptoms.getError()) {
                                symptomView.onResponseSuccess(symptoms.getData());
                            } else {
                                symptomView.onResponseFailure(symptoms.getMessage());
                            }
                        } else {
                            symptomView.onResponseFailure("Nothing found");
                        }
                    } else {
                        symptomView.onResponseFailure("Something went wrong");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    symptomView.onResponseFailure(e.getMessage());
                }
            }

            @Override
            public void onFailure(@Nullable Call<Symptoms> call, @Nullable Throwable t) {
                // Reached when no usable HTTP response was obtained, for example on a connection
                // error or a body that could not be converted.
                symptomView.onResponseFailure(t.getMessage());
            }
        });
    }

    @Override
    public void saveSymptoms(CovidSymptoms covidSymptoms) {
        Call<SymptomResult> call = ApiClient.getCovidService().saveSymptoms(covidSymptoms);

        call.enqueue(new Callback<SymptomResult>() {
            @Override
            public void onResponse(@Nullable Call<SymptomResult> call, @NonNull Response<SymptomResult> response) {
                try {
                    if (response.isSuccessful()) {
                        SymptomResult symptomResult = response.body();
                        if (symptomResult != null) {
                            if (!symptomResult.getError()) {
                                // Only the first data entry is used, so a successful reply needs
                                // at least one; its description becomes the result text and its
                                // get_test decides the email push.
                                SymptomResult.SymptomResultDatum result = symptomResult.getData().get(0);
                                symptomView.saveResponseSuccess(result.getDescription(), result.getGetTest());
                            } else {
                                symptomView.saveResponseFailure(symptomResult.getMessage());
                            }
                        } else {
                            symptomView.saveResponseFailure("Nothing found");
                        }
                    } else {
                        symptomView.saveResponseFailure("Something went wrong");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    symptomView.onResponseFailure(e.getMessage());
                }
            }

            @Override
            public void onFailure(@Nullable Call<SymptomResult> call, @Nullable Throwable t) {
                symptomView.saveResponseFailure(t.getMessage());
            }
        });
    }
}
