/*
 * Last step of a password reset. It takes the email, the one-time code and the subadmin id from
 * its arguments and lets the user enter the new password twice. Hints under each field update as
 * the user types, but only validation() decides whether the reset request is sent. The request
 * goes out on the background executor, and its outcome arrives through onEvent on the UI thread.
 * On success it shows the server message, opens the login screen and finishes the current
 * activity. On error it shows the message in a dialog and keeps the user here.
 */
package evberia.seeker.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import evberia.seeker.R;
import evberia.seeker.activity.LoginActivity;
import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.model.request.ForgotRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.requester.BackgroundExecutor;
import evberia.seeker.requester.ForgotUserRequester;
import evberia.seeker.util.CommonMethods;
import evberia.seeker.util.CommonUtil;
import evberia.seeker.util.DialogUtil;

import org.greenrobot.eventbus.Subscribe;

public class ConfirmPasswordFragment extends BaseFragment {
    /**
     * newInstance writes the arguments under these three keys, and onCreateView reads them back
     * under the same keys.
     */
    public static String KEY_OTP = "otp";
    public static String KEY_EMAIL = "email";
    public static String SUBADMIN_ID = "subadmin_id";
    @BindView(R.id.rl_progress_bar)
    RelativeLayout progressBar;
    @BindView(R.id.newpassword_edittext)
    EditText newpassword_edittext;
    @BindView(R.id.confirmpassword_edittext)
    EditText confirmpassword_edittext;
    @BindView(R.id.resetbutton)
    Button resetbutton;
    @BindView(R.id.textHintPwd)
    TextView textHint;
    @BindView(R.id.textHintCPwd)
    TextView textHintCPwd;
    View view;
    /**
     * This is set in onAttach and then replaced by getActivity() in onCreateView. It supplies the
     * strings and the toasts used below.
     */
    Context context;
    String otp, email, subadmin_id;

    public static Fragment newInstance(Context context, String email, String otp, String subadmin_id) {
        Fragment fragment = new ConfirmPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_EMAIL, email);
        bundle.putString(KEY_OTP, otp);
        bundle.putString(SUBADMIN_ID, subadmin_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_confirm_password, container, false);
        ButterKnife.bind(this, view);
        context = getActivity();
        if (getArguments() != null) {
            // All three values are read only when a code is present. Otherwise they stay null and
            // the request is built with null fields.
            if (getArguments().getString(KEY_OTP) != null) {
                otp = getArguments().getString(KEY_OTP);
                email = getArguments().getString(KEY_EMAIL);
                subadmin_id = getArguments().getString(SUBADMIN_ID);
            }
        }
        newpassword_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The hint is worked out in order: empty text clears it, 1 to 7 characters show
                // the length message, and 8 or more characters that fail validatePassword show
                // pwd_invalid. For example, "abc" gets the length message.
                if (charSequence.length() == 0) {
                    textHint.setText("");
                } else if (charSequence.length() < 8) {
                    textHint.setText("Your password must be at least 8 characters long");
                } else if (!CommonMethods.validatePassword(charSequence.toString())) {
                    textHint.setText(context.getString(R.string.pwd_invalid));
                } else
                    textHint.setText("");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // This uses the same hint ladder for the confirm field. It never compares the field with
        // the new password, so a mismatch is caught only in validation().
        confirmpassword_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence.length() == 0) {
                    textHintCPwd.setText("");
                } else if (charSequence.length() < 8) {
                    textHintCPwd.setText("Your password must be at least 8 characters long");
                } else if (!CommonMethods.validatePassword(charSequence.toString())) {
                    textHintCPwd.setText(context.getString(R.string.pwd_invalid));
                } else
                    textHintCPwd.setText("");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        return view;
    }

    @OnClick(R.id.resetbutton)
    void reset() {
        // The progress bar is shown only when a request is actually sent; onEvent hides it.
        if (validation()) {
            CommonUtil.showProgressBar(progressBar);
            BackgroundExecutor.getInstance().execute(new ForgotUserRequester(getForgotPasswordRequestData()));
        }
    }

    private ForgotRequest getForgotPasswordRequestData() {
        ForgotRequest forgotRequest = new ForgotRequest();
        // The request type is fixed at "2" for this step. The email, code and admin id come from
        // the arguments.
        forgotRequest.setRequest_type("2");
        forgotRequest.setEmail(email);
        forgotRequest.setOtp(otp);
        forgotRequest.setAdmin_id(subadmin_id);
        // The text sent is the one the match check below compares.
        forgotRequest.setNewpassword(newpassword_edittext.getText().toString());
        return forgotRequest;
    }

    /**
     * The checks run in order, and the first failure shows a toast and returns false. For example,
     * new "abcdefgh" with confirm "abcdefg" fails the confirm length check before the match check
     * is reached. validatePassword is not called here, so a password flagged by the hint can still
     * be sent.
     */
    private boolean validation() {
        if (CommonMethods.isEmpty(newpassword_edittext)) {
            CommonMethods.showShortToast(context, getString(R.string.newenter_password));
            return false;
        } else if (newpassword_edittext.getText().toString().length() < 8) {
            CommonMethods.showShortToast(context, getString(R.string.newvalid_password));
            return false;
        } else if (CommonMethods.isEmpty(confirmpassword_edittext)) {
            CommonMethods.showShortToast(context, getString(R.string.confirmenter_password));
            return false;
        } else if (confirmpassword_edittext.getText().toString().length() < 8) {
            CommonMethods.showShortToast(context, getString(R.string.confirmvalid_password));
            return false;
        } else if (!newpassword_edittext.getText().toString()
                .equals(confirmpassword_edittext.getText().toString())) {
            CommonMethods.showShortToast(context, getString(R.string.password_not_match));
            return false;
        }
        return true;
    }

    @Override
    @Subscribe
    public void onEvent(final EventObject eventObject) {
        // A null event returns at once and leaves the progress bar showing.
        if (eventObject == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonUtil.hideProgressBar(progressBar);
                // Base handling runs first for every event, then the switch reacts to this
                // fragment's two ids.
                onHandleBaseEvent(eventObject);
                switch (eventObject.getId()) {
                    case EventConstant.FORGOT_PASSWORD_SUCCESS: {
                        // For both ids the payload is cast to BaseResponse to read the server
                        // message.
                        BaseResponse baseResponse = (BaseResponse) eventObject.getObject();
                        CommonMethods.showLongToast(getActivity(), baseResponse.getResponse_msg());
                        startActivity(LoginActivity.createIntent(context));
                        // Finishing the current activity after starting the login screen removes
                        // the reset flow from the back stack.
                        getActivity().finish();
                        break;
                    }
                    case EventConstant.FORGOT_PASSWORD_ERROR: {
                        BaseResponse baseResponse = (BaseResponse) eventObject.getObject();
                        DialogUtil.showOkButtonDialog(getActivity(), getString(R.string.error), baseResponse.getResponse_msg());
                        break;
                    }
                    // Any other event id needs nothing beyond the base handling above.
                    default: {
                    }
                }
            }
        });
    }
}
