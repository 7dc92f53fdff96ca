/*
 * Loads the form fields and saves filled forms through Retrofit calls to the covid service, and
 * reports each outcome to the InfoView given at construction. Both requests are enqueued
 * asynchronously and map their results the same way. A successful HTTP response whose body has its
 * error flag false goes to the success callback. A set error flag, a missing body, a non-success
 * status, an exception during handling or a transport failure each goes to the matching failure
 * callback with a message.
 */
package evberia.seeker.fragment.covid.Info;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import evberia.seeker.fragment.covid.network.ApiClient;
import evberia.seeker.fragment.covid.network.dao.BaseResponse;
import evberia.seeker.fragment.covid.network.dao.InfoModel;
import evberia.seeker.fragment.covid.network.dto.InfoGeneral;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InfoRepository implements InfoPresenter {
    private InfoView infoView;

    /**
     * The view is kept for the repository's lifetime and called from every callback.
     */
    InfoRepository(InfoView infoView) {
        this.infoView = infoView;
    }

    @Override
    public void getAllRequiredFields() {
        Call<InfoModel> getInfo = ApiClient.getCovidService().getRequiredFields();
        getInfo.enqueue(new Callback<InfoModel>() {
            @Override
            public void onResponse(@Nullable Call<InfoModel> call, @NonNull Response<InfoModel> response) {
                // The catch also covers exceptions thrown by the view's own success handler, so a
                // throw there is also reported through onResponseFailure.
                try {
                    if (response.isSuccessful()) {
                        InfoModel infoModel = response.body();
                        if (infoModel != null) {
                            if (!infoModel.getError()) {
                                infoView.onResponseSuccess(infoModel.getData());
                            } else {
                                infoView.onResponseFailure(infoModel.getMessage());
                            }
                        } else {
                            infoView.onResponseFailure("Nothing found");
                        }
                    } else {
                        infoView.onResponseFailure("Something went wrong");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    infoView.onResponseFailure(e.getMessage());
                }
            }

            @Override
            public void onFailure(@Nullable Call<InfoModel> call, @Nullable Throwable t) {
                // Network and conversion errors arrive here, and the throwable's message is passed
                // on even when it is null.
                infoView.onResponseFailure(t.getMessage());
            }
        });
    }

    @Override
    public void saveAllRequiredInformation(InfoGeneral infoGeneral) {
        Call<BaseResponse> saveCall = ApiClient.getCovidService().saveUserInformation(infoGeneral);
        saveCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@Nullable Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        BaseResponse baseResponse = response.body();
                        if (baseResponse != null) {
                            // The server's message is forwarded on success as well as on failure.
                            if (!baseResponse.getError()) {
                                infoView.onSaveResponseSuccess(baseResponse.getMessage());
                            } else {
                                infoView.onSaveResponseFailure(baseResponse.getMessage());
                            }
                        } else {
                            infoView.onSaveResponseFailure("Nothing found");
                        }
                    } else {
                        infoView.onSaveResponseFailure("Something went wrong");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    infoView.onSaveResponseFailure(e.getMessage());
                }
            }

            @Override
            public void onFailure(@Nullable Call<BaseResponse> call, @Nullable Throwable t) {
                infoView.onSaveResponseFailure(t.getMessage());
            }
        });
    }
}
