/*
 * Shows the step of a forgot-password flow where the user types the code sent by email.
 * newInstance puts the email, code and sub-admin id in the arguments, and onCreateView reads them
 * back. onCreateView also turns part of the "did not receive" text into a link that sends a new
 * forgot-password request on a background executor. The result returns through onEvent, which
 * hides the progress bar and shows any error. verify checks the typed code's length and moves on
 * to ConfirmPasswordFragment with the email, that code and the id.
 */
package evberia.seeker.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
import evberia.seeker.activity.BaseActivity;
import evberia.seeker.activity.ForgotPasswordActivity;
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

public class EmailVerifyFragment extends BaseFragment {

    public static String KEY_EMAIL_ID = "email";
    public static String KEY_OTP = "otp";
    public static String SUBADMIN_ID = "subadmin_id";
    /**
     * Set in onAttach and used by every handler; verify casts it to BaseActivity, so the host
     * activity has to be one.
     */
    Context context;
    @BindView(R.id.rl_progress_bar)
    RelativeLayout progressBar;
    @BindView(R.id.didnotreceive)
    TextView didnotreceive;
    @BindView(R.id.verifybutton)
    Button verifybutton;
    @BindView(R.id.enterotp_edittext)
    EditText enterotp_edittext;
    @BindView(R.id.enterotp_layout)
    RelativeLayout enterotp_layout;
    @BindView(R.id.forgotyourpassword)
    TextView email_sent;
    @BindView(R.id.forgotpassword)
    TextView otp_sentdis;

    View view;
    String email, otp, subadmin_id;

    /**
     * Set true when a resend starts, and false on a successful resend or on verify.
     */
    boolean clickable;

    /**
     * Only the three strings go into the arguments, so they survive the fragment being recreated.
     */
    public static Fragment newInstance(Context context, String email_id, String otp, String subadminid) {
        Fragment fragment = new EmailVerifyFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_EMAIL_ID, email_id);
        bundle.putString(KEY_OTP, otp);
        bundle.putString(SUBADMIN_ID,subadminid);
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
        view = inflater.inflate(R.layout.fragment_email_verify, container, false);
        ButterKnife.bind(this, view);
        // The arguments are read only when an email is present; otherwise email, otp and
        // subadmin_id stay null and go into any resend request as null.
        if (getArguments() != null && getArguments().getString(KEY_EMAIL_ID) != null) {
            email = getArguments().getString(KEY_EMAIL_ID);
            otp = getArguments().getString(KEY_OTP);
            subadmin_id = getArguments().getString((SUBADMIN_ID));

        }

        SpannableString spannableString = new SpannableString(context.getString(R.string.didnotreceive));
        // The span covers characters 57 up to but not including 67. The string must be at least 67
        // characters long or setSpan throws IndexOutOfBoundsException, and rewording it shifts
        // which characters are clickable.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                clickable = true;
                CommonUtil.showProgressBar(progressBar);
                // The request runs off the main thread; the progress bar stays visible until
                // onEvent receives its result.
                BackgroundExecutor.getInstance().execute(new ForgotUserRequester(getForgotPasswordRequestData()));
            }
        },57, 67, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        didnotreceive.setText(spannableString);
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
        didnotreceive.setMovementMethod(LinkMovementMethod.getInstance());

        return view;
    }

    private ForgotRequest getForgotPasswordRequestData() {
        // Built when the link is tapped, from the values read in onCreateView.
        return new ForgotRequest(email,"1", subadmin_id);
    }

    @OnClick(R.id.back)
    void back() {
        // Leaves this step through ForgotPasswordActivity's static backpress, using the attached
        // context.
        ForgotPasswordActivity.backpress(context);
    }

    @OnClick(R.id.verifybutton)
    void verify() {
        // Length is checked after trimming, but the untrimmed text is passed on: "12 " fails with
        // length 2, while " 1234" passes and is sent with its leading space.
        if (CommonMethods.isEmpty(enterotp_edittext)) {
            CommonMethods.showLongToast(context, getString(R.string.pleaseenterotp));
        } else if (enterotp_edittext.getText().toString().trim().length() < 4) {
            CommonMethods.showLongToast(context, getString(R.string.otpvalid));
        } else {
            clickable = false;
            // The server checks the code typed here when the new password is sent
            ((BaseActivity) context).changeFragment(ConfirmPasswordFragment.newInstance(context, email, enterotp_edittext.getText().toString(), subadmin_id), "verify_otp_frag");
        }
    }


    @Override
    @Subscribe
    public void onEvent(final EventObject eventObject) {
        if (eventObject == null) {
            return;
        }
        // The event may arrive on the thread that ran the requester, so the view changes are moved
        // onto the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonUtil.hideProgressBar(progressBar);
                // BaseFragment's handling runs for every event first; ids other than the two
                // forgot-password ones get only that.
                onHandleBaseEvent(eventObject);
                switch (eventObject.getId()) {
                    case EventConstant.FORGOT_PASSWORD_SUCCESS: {
                        // A resend only refreshes the screen; the new code goes to the user's email
                        clickable = false;
                        break;
                    }
                    case EventConstant.FORGOT_PASSWORD_ERROR: {
                        // The error event's object is cast to BaseResponse, and its message is
                        // shown in a dialog with an OK button.
                        BaseResponse baseResponse = (BaseResponse)eventObject.getObject();
                        DialogUtil.showOkButtonDialog(context,getString(R.string.message),baseResponse.getResponse_msg());
                        break;
                    }
                }
            }
        });
    }
}
