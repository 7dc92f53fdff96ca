/*
 * Fetches one user's details from the covid service and reports the outcome to the UserDetailView
 * given at construction. Each getUserDetails call enqueues an asynchronous request. The callback
 * then reports success with the user data, or failure with a message.
 */
package evberia.seeker.fragment.covid.Info.user;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import evberia.seeker.enums.UserType;
import evberia.seeker.fragment.covid.network.ApiClient;
import evberia.seeker.fragment.covid.network.dao.User;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserDetailRepository implements UserDetailPresenter {
    private UserDetailView userDetailView;

    public UserDetailRepository(UserDetailView userDetailView) {
        this.userDetailView = userDetailView;
    }

    @Override
    public void getUserDetails(String userId) {
        // The user type path segment is always the seeker value, so only seeker records are
        // requested.
        ApiClient.getCovidService().getUserDetails(userId, UserType.SEEKER.value).enqueue(new Callback<User>() {
            @Override
            public void onResponse(@Nullable Call<User> call, @NonNull Response<User> response) {
                try {
                    if (response.isSuccessful()) {
                        User details = response.body();
                        if (details != null) {
                            // A 2xx reply can still carry an error flag in its body; then the
                            // server's message is passed on instead of the data.
                            if (!details.getError()) {
                                userDetailView.onUserSuccess(details.getData());
                            } else userDetailView.onUserFailure(details.getMessage());
                        } else userDetailView.onUserFailure("Nothing found");
                    } else userDetailView.onUserFailure("Something went wrong");
                } catch (Exception exception) {
                    exception.printStackTrace();
                    // Any exception while reading the body or inside the view's success callback
                    // is turned into a failure, and its message may be null.
                    userDetailView.onUserFailure(exception.getMessage());
                }
            }

            @Override
            public void onFailure(@Nullable Call<User> call, @Nullable Throwable t) {
                userDetailView.onUserFailure(t.getMessage());
            }
        });
    }
}
