/*
 * Submits a profile edit built from a SignInRequest via HTTPOperationController.editProfile and
 * publishes the result on the default EventBus. On success it also replaces the profile held by
 * UserManager. A null CZResponse maps to SERVER_ERROR with an empty payload. Status 1 and status 0
 * both pass the whole BaseResponse to their events, and any other status posts nothing.
 */
package evberia.seeker.requester;

import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.manager.LogManager;
import evberia.seeker.manager.UserManager;
import evberia.seeker.model.datamodel.UserProfile;
import evberia.seeker.model.request.SignInRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.webservices.CZResponse;
import evberia.seeker.webservices.HTTPOperationController;

import org.greenrobot.eventbus.EventBus;

public class EditProfileRequester implements Runnable {
    private String TAG = EditProfileRequester.class.getName();
    private SignInRequest signIn;

    public EditProfileRequester(SignInRequest signIn) {
        this.signIn = signIn;
    }

    @Override
    public void run() {
        LogManager.d(TAG, "run method called");
        CZResponse czResponse = HTTPOperationController.editProfile(signIn);
        if (czResponse != null) {
            BaseResponse response = ((BaseResponse) czResponse.getResponse());
            if (response.getResponse_status() == 1) {
                // Read from the response data before posting, so it can be stored once the event
                // has gone out.
                UserProfile user = response.getResponse_data().getProfile();

                EventBus.getDefault().post(new EventObject(EventConstant.EDIT_PROFILE_SUCESS, response));
                // Stored after the post, so a subscriber invoked inside post() still sees the
                // previous user in UserManager. The posted response already carries the new
                // profile.
                UserManager.getInstance().setUser(user);


            } else if (response.getResponse_status() == 0) {
                EventBus.getDefault().post(new EventObject(EventConstant.EDIT_PROFILE_ERROR, response));
            }
        } else {
            EventBus.getDefault().post(new EventObject(EventConstant.SERVER_ERROR, ""));
        }

    }
}
