/*
 * Lets the user change their password. onResetClick checks the old, new and confirm fields in that
 * order and stops at the first failure with a toast. When all checks pass, it shows progress and
 * runs a ChangePasswordRequester on the BackgroundExecutor. onEvent takes the result: on success
 * it shows the server message and goes back, and on error it shows the message in a dialog.
 */
package evberia.seeker.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import evberia.seeker.R;
import evberia.seeker.activity.BaseActivity;
import evberia.seeker.activity.MainActivity;
import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.model.request.ForgotRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.requester.BackgroundExecutor;
import evberia.seeker.requester.ChangePasswordRequester;
import evberia.seeker.util.CommonMethods;
import evberia.seeker.util.CommonUtil;
import evberia.seeker.util.DialogUtil;

import org.greenrobot.eventbus.Subscribe;

public class ResetPasswordFragment extends BaseFragment {

    public static String TAG = ResetPasswordFragment.class.getSimpleName();
    @BindView(R.id.edt_new_password)
    EditText edtNewPassword;
    @BindView(R.id.edt_confirm_password)
    EditText edtConfirmPassword;
    @BindView(R.id.rl_progress_bar)
    RelativeLayout progressBar;
    @BindView(R.id.edt_old_password)
    EditText edtOldPassword;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            ((MainActivity) context).setToolbarTitle(getString(R.string.reset_password), true);
            ((MainActivity) context).setBackVisibility(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reset, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the three password fields and the progress layout; onResetClick reads them and
        // will fail if called before this.
        ButterKnife.bind(this, view);
    }

    // Click on Reset Button

    @OnClick(R.id.btn_reset)
    public void onResetClick() {
        // All three values are trimmed, so spaces-only input counts as blank, and leading or
        // trailing spaces never reach the request.
        String oldPassword = edtOldPassword.getText().toString().trim();
        String password = edtNewPassword.getText().toString().trim();
        String confirmPassword = edtConfirmPassword.getText().toString().trim();
        if (TextUtils.isEmpty(oldPassword)) {
            CommonMethods.showShortToast(context, "Old Password field can't be left blank");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            CommonMethods.showShortToast(context, "New Password field can't be left blank");
            return;
        }

        // Counts characters after trimming: a 7-character value is rejected, while one of 8 or
        // more passes.
        if (password.length() < 8) {
            CommonMethods.showShortToast(context, "New Password must be 8 character");
            return;
        }

        if (TextUtils.isEmpty(confirmPassword)) {
            CommonMethods.showShortToast(context, "Confirm Password field can't be left blank");
            return;
        }

        // Case-sensitive comparison of the trimmed values, done only after both were found
        // non-blank.
        if (!password.equals(confirmPassword)) {
            CommonMethods.showShortToast(context, "New and Confirm Password must be same");
            return;
        }

        // Progress bar
        CommonUtil.showProgressBar(progressBar);
        // Only the old and new passwords go into the request; the confirmation is used just for
        // the check above.
        BackgroundExecutor.getInstance().execute(new ChangePasswordRequester(new ForgotRequest(oldPassword,password, true)));

    }

    // On Responce Event
    @Override
    @Subscribe
    public void onEvent(final EventObject eventObject) {
        // Calls can come from a background thread, so the views are only touched inside
        // runOnUiThread.
        if (eventObject == null) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonUtil.hideProgressBar(progressBar);
                onHandleBaseEvent(eventObject);
                switch (eventObject.getId()) {
                    case EventConstant.CHANGE_PASSWORD_SUCCESS: // Change password Success
                        // Both outcomes carry a BaseResponse; on success its message is shown, and
                        // then the back action closes this screen.
                        BaseResponse changePassword = (BaseResponse) eventObject.getObject();
                        CommonMethods.showLongToast(getActivity(), changePassword.getResponse_msg());
                        if (context instanceof MainActivity) {
                            ((MainActivity) context).onBackPressed();
                        }
                        break;
                    case EventConstant.CHANGE_PASSWORD_ERROR: // Change password Failure
                        BaseResponse passwordFailure = (BaseResponse) eventObject.getObject();
                        // On failure the server's message is shown in a dialog, and the typed
                        // values stay in place so the user can retry.
                        DialogUtil.showOkButtonDialog(getActivity(), getString(R.string.error), passwordFailure.getResponse_msg());
                        break;
                }
            }
        });
    }
}
