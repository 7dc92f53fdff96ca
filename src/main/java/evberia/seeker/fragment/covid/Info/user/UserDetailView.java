/*
 * Callbacks that receive either the fetched user data or a failure message.
 */
package evberia.seeker.fragment.covid.Info.user;

import evberia.seeker.fragment.covid.network.dao.User;

public interface UserDetailView {
    void onUserSuccess(User.UserData userDetails);

    void onUserFailure(String message);
}
