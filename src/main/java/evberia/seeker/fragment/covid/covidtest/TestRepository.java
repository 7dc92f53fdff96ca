/*
 * Runs the network calls for choosing a test type: loading the available types and saving the
 * selected one, each as an asynchronous Retrofit request. Results go to the TestView given at
 * construction. Each operation has its own success and failure callbacks, so the view can tell a
 * failed list load from a failed save. Both handlers treat an HTTP error, an empty body and a
 * body-level error flag as failures.
 */
package evberia.seeker.fragment.covid.covidtest;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import evberia.seeker.fragment.covid.network.ApiClient;
import evberia.seeker.fragment.covid.network.dao.BaseResponse;
import evberia.seeker.fragment.covid.network.dao.TestDao;
import evberia.seeker.fragment.covid.network.dto.TestType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestRepository implements TestPresenter {
    private TestView testView;

    TestRepository(TestView testView) {
        this.testView = testView;
    }

    @Override
    public void getAvailableTestTypes() {
        // The request is enqueued, so the list arrives later through this callback rather than as
        // a return value.
        ApiClient.getCovidService().getTestTypes().enqueue(new Callback<TestDao>() {
            @Override
            public void onResponse(@Nullable Call<TestDao> call, @NonNull Response<TestDao> response) {
                try {
                    if (response.isSuccessful()) {
                        TestDao testDetails = response.body();
                        if (testDetails != null) {
                            // Only a 2xx reply with a body and the error flag unset reaches
                            // onResponseSuccess; the other three cases each send their own
                            // message.
                            if (!testDetails.getError()) {
                                testView.onResponseSuccess(testDetails.getData());
                            } else testView.onResponseFailure(testDetails.getMessage());
                        } else testView.onResponseFailure("Nothing found");
                    } else testView.onResponseFailure("Something went wrong");
                } catch (Exception exception) {
                    exception.printStackTrace();
                    testView.onResponseFailure(exception.getMessage());
                }
            }

            @Override
            public void onFailure(@Nullable Call<TestDao> call, @Nullable Throwable t) {
                // Transport failures with no HTTP reply land here and use the same failure
                // callback as bad replies.
                testView.onResponseFailure(t.getMessage());
            }
        });
    }

    @Override
    public void saveTestType(TestType testType) {
        ApiClient.getCovidService().saveTestType(testType).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@Nullable Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        BaseResponse details = response.body();
                        if (details != null) {
                            if (!details.getError()) {
                                // On a successful save, the server's message is handed to the view
                                // rather than any data.
                                testView.onResponseSuccessTestType(details.getMessage());
                            } else testView.onResponseFailureTestType(details.getMessage());
                        } else testView.onResponseFailureTestType("Nothing found");
                    } else testView.onResponseFailureTestType("Something went wrong");
                } catch (Exception exception) {
                    exception.printStackTrace();
                    testView.onResponseFailureTestType(exception.getMessage());
                }
            }

            @Override
            public void onFailure(@Nullable Call<BaseResponse> call, @Nullable Throwable t) {
                testView.onResponseFailureTestType(t.getMessage());
            }
        });
    }
}
