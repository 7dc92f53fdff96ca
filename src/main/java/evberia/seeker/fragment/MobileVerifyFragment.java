/*
 * Collects the SMS one-time code during registration, keeping the sign-up request and response
 * data passed in through the fragment arguments. Tapping the marked part of the "did not receive"
 * text shows the progress overlay and re-sends the sign-up through a SignInUserRequester on the
 * background executor. The reply comes back through onEvent, which hides the overlay, shows the
 * server message and may copy a fresh SMS code into responseData. Verify stores the typed code in
 * that same responseData and moves on to EmailVerifyOtpFragment with both objects.
 */
package evberia.seeker.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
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
import evberia.seeker.activity.RegisterActivity;
import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.manager.LogManager;
import evberia.seeker.model.request.SignInRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.model.response.ResponseData;
import evberia.seeker.requester.BackgroundExecutor;
import evberia.seeker.requester.SignInUserRequester;
import evberia.seeker.util.CommonMethods;
import evberia.seeker.util.CommonUtil;
import evberia.seeker.util.DialogUtil;

import org.greenrobot.eventbus.Subscribe;

public class MobileVerifyFragment extends BaseFragment {

    @BindView(R.id.enterotp_edittext)
    EditText enterotp_edittext;
    @BindView(R.id.verifybutton)
    Button verifybutton;

    /**
     * Argument key under which newInstance stores the sign-in request and onCreateView reads it
     * back; the two keys must stay distinct or one parcelable would overwrite the other.
     */
    public static String KEY_SIGNUP_REQUEST = "signup_request";
    /**
     * Filled in onCreateView only when both arguments are present, and changed in place by
     * getSignInRequest before each resend.
     */
    private SignInRequest signInRequest;
    public static String KEY_RESPONSE_REQUEST = "responsedata_request";
    /**
     * Shared by verify and onEvent, which both write its SMS code before it is handed to the next
     * screen.
     */
    private ResponseData responseData;

    @BindView(R.id.rl_progress_bar)
    RelativeLayout progressBar;

    @BindView(R.id.didnotreceive)
    TextView didnotreceive;

    /**
     * Putting both parcelables in the argument bundle lets the framework restore them when the
     * fragment is re-created.
     */
    public static Fragment newInstance(Context context, SignInRequest signInRequest, ResponseData responseData) {
        Fragment fragment = new MobileVerifyFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_SIGNUP_REQUEST, signInRequest);
        bundle.putParcelable(KEY_RESPONSE_REQUEST, responseData);
        fragment.setArguments(bundle);
        return fragment;
    }

    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_verify, container, false);
        ButterKnife.bind(this, view);
        // Both fields are read only when both arguments exist; if either is missing, the fields
        // keep their previous values (null on first creation).
        if (getArguments() != null && getArguments().getParcelable(KEY_SIGNUP_REQUEST) != null && getArguments().getParcelable(KEY_RESPONSE_REQUEST) != null) {
            signInRequest = getArguments().getParcelable(KEY_SIGNUP_REQUEST);
            responseData = getArguments().getParcelable(KEY_RESPONSE_REQUEST);
        }

        // setSpan below marks characters 57 to 78 of this string, so the offsets must match the
        // resource text; a string shorter than 78 characters makes setSpan throw
        // IndexOutOfBoundsException.
        SpannableString spannableString = new SpannableString(context.getString(R.string.didnotreceiveotpmobile));

        // Tapping the "resend" part of the text requests a new OTP
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The overlay shown here is hidden in onEvent as soon as any event arrives.
                CommonUtil.showProgressBar(progressBar);
                BackgroundExecutor.getInstance().
                        execute(new SignInUserRequester(getSignInRequest(signInRequest)));

            }
        };
        // End is exclusive, so 21 characters become tappable; EXCLUSIVE_EXCLUSIVE keeps text
        // inserted at either edge out of the span.
        spannableString.setSpan(clickableSpan, 57, 78, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        didnotreceive.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so the
        // resend would never fire.
        didnotreceive.setMovementMethod(LinkMovementMethod.getInstance());

        return view;
    }

    /**
     * Sets request_type on the object passed in and returns that same object, so the stored
     * signInRequest keeps the value "1" and is later handed on to EmailVerifyOtpFragment with it.
     */
    private SignInRequest getSignInRequest(SignInRequest signUpRequest) {
        signUpRequest.setRequest_type("1");
        return signUpRequest;
    }

    @OnClick(R.id.back)
    void back() {
        RegisterActivity.backpress(context);
    }

    @OnClick(R.id.verifybutton)
    void verify() {
        // An empty field only shows a toast and stays on this screen.
        if (CommonMethods.isEmpty(enterotp_edittext)) {
            CommonMethods.showLongToast(context, getString(R.string.otp_valid));
        } else {
            // The typed code goes with the sign-up, where the server checks it
            responseData.setSms_otp(enterotp_edittext.getText().toString());
            ((BaseActivity) context).changeFragment(EmailVerifyOtpFragment.newInstance(context, signInRequest, responseData), "verify_mobileotp_frag");
        }
    }


    /**
     * The subscriber may be called off the main thread, so every view change is posted through
     * runOnUiThread; onHandleBaseEvent handles shared events first, then the switch acts only on
     * the two sign-up ids.
     */
    @Subscribe
    @Override
    public void onEvent(final EventObject eventObject) {
        if (eventObject == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hidden for every event id, not just the sign-up ones.
                CommonUtil.hideProgressBar(progressBar);
                onHandleBaseEvent(eventObject);
                switch (eventObject.getId()) {
                    case EventConstant.SIGN_UP_SUCCESS:
                        LogManager.d(TAG, "signup  success");
                        BaseResponse baseResponse = (BaseResponse) eventObject.getObject();
                        DialogUtil.showOkButtonDialog(context, getString(R.string.message), baseResponse.getResponse_msg());
                        // The code is copied only when the reply has no profile and carries both
                        // an email and an SMS code; a later tap on verify overwrites it with
                        // whatever the user typed.
                        if(baseResponse.getResponse_data().getProfile()==null) {
                            if (baseResponse.getResponse_data().getEmail_otp() != null && baseResponse.getResponse_data().getSms_otp() != null) {
                                responseData.setSms_otp(baseResponse.getResponse_data().getSms_otp());
                            }
                        }
                        break;
                        case EventConstant.SIGN_UP_ERROR:
                        LogManager.d(TAG, "login error");
                        DialogUtil.showOkButtonDialog(context, getString(R.string.message), ((BaseResponse) eventObject.getObject()).getResponse_msg());
                        break;
                }
            }
        });
    }

}
