/*
 * Verifies a new account's email one-time code and, alongside the app server, registers the same
 * person in an Amazon Cognito user pool. newInstance packs the sign-in request and the earlier
 * server reply into arguments, and onCreateView reads them back, makes the resend link clickable
 * and starts a Cognito sign-up once per set of arguments. Pressing verify sends the typed code to
 * the server on a background executor and opens a Cognito session at the same time, storing its
 * tokens. Server replies come back through onEvent, which updates the stored code after a resend,
 * or saves login data and opens the main screen after verification.
 */
package evberia.seeker.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import evberia.seeker.R;
import evberia.seeker.activity.MainActivity;
import evberia.seeker.activity.RegisterActivity;
import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.manager.LogManager;
import evberia.seeker.model.request.SignInRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.model.response.ResponseData;
import evberia.seeker.prefrences.EvbeRiaPreferencesManager;
import evberia.seeker.requester.BackgroundExecutor;
import evberia.seeker.requester.SignInUserRequester;
import evberia.seeker.util.BMSPrefs;
import evberia.seeker.util.CommonMethods;
import evberia.seeker.util.CommonUtil;
import evberia.seeker.util.DialogUtil;
import evberia.seeker.util.GsonUtil;
import evberia.seeker.webservices.URLConstant;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserAttributes;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.SignUpHandler;
import com.amazonaws.regions.Regions;

import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;

/**
 * A simple {@link Fragment} subclass.
 */
public class EmailVerifyOtpFragment extends BaseFragment {
    @BindView(R.id.enterotp_edittext)
    EditText enterotp_edittext;
    @BindView(R.id.didnotreceive)
    TextView didnotreceive;
    @BindView(R.id.rl_progress_bar)
    RelativeLayout progressBar;
    /**
     * Argument keys under which newInstance stores the two parcelables and onCreateView reads them
     * back.
     */
    public static String KEY_SIGNUP_REQUEST = "signup_request";
    public static String KEY_RESPONSE_REQUEST = "responsedata_request";
    private View view;
    /**
     * The resend link and the verify button both change and send this same object, so its request
     * type and codes reflect whichever ran last.
     */
    private SignInRequest signInRequest;
    /**
     * Server reply from the earlier step: its SMS code is copied into each verify request, and its
     * email code is replaced when a new one arrives in onEvent.
     */
    private ResponseData responseData;
    CognitoUser cognitoUser;
    CognitoUserAttributes userAttributes;
    CognitoUserPool userPool;
    /**
     * Cognito username for this screen, a random UUID kept in the fragment arguments so that it
     * survives view recreation and can be reused as the login name in getAuthenticationDetails.
     */
    private String userId;
    boolean forcedAliasCreation = false;

    public EmailVerifyOtpFragment() {
        // Required empty public constructor
    }


    /**
     * Data goes into arguments rather than constructor parameters so Android can rebuild the
     * fragment with the same data through its empty constructor.
     */
    public static Fragment newInstance(Context context, SignInRequest signInRequest, ResponseData responseData) {
        EmailVerifyOtpFragment emailVerifyOtpFragment = new EmailVerifyOtpFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_SIGNUP_REQUEST, signInRequest);
        args.putParcelable(KEY_RESPONSE_REQUEST, responseData);
        emailVerifyOtpFragment.setArguments(args);
        return emailVerifyOtpFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_emailotp, container, false);
        ButterKnife.bind(this, view);
        // The fields are set only when both parcelables are present, and the code below reads
        // signInRequest without a check, so newInstance must supply both.
        if (getArguments() != null && getArguments().getParcelable(KEY_SIGNUP_REQUEST) != null && getArguments().getParcelable(KEY_RESPONSE_REQUEST) != null) {
            signInRequest = getArguments().getParcelable(KEY_SIGNUP_REQUEST);
            responseData = getArguments().getParcelable(KEY_RESPONSE_REQUEST);
        }
        // A SpannableString lets only part of the message text act as a link.
        SpannableString spannableString = new SpannableString(context.getString(R.string.didnotreceiveotpemail));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Resend sends the shared request with request type "2"; the progress bar stays up
                // until onEvent hides it on the next event.
                CommonUtil.showProgressBar(progressBar);
                BackgroundExecutor.getInstance().execute(new SignInUserRequester(getResendotpRequest(signInRequest, "2")));
            }

        };
        // Makes the characters from index 56 up to, but not including, 77 the link;
        // SpannableString.setSpan throws if the string resource is shorter than 77 characters, so
        // these bounds must match its text.
        spannableString.setSpan(clickableSpan, 56, 77, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        didnotreceive.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan.
        didnotreceive.setMovementMethod(LinkMovementMethod.getInstance());
        userPool = new CognitoUserPool(context, URLConstant.COGNITO_USERPOOLID, URLConstant.COGNITO_CLIENTID, URLConstant.COGNITO_CLIENTSECRET, Regions.US_EAST_2);
        userAttributes = new CognitoUserAttributes();
        userAttributes.addAttribute("given_name", signInRequest.getName());
        // The mobile number gets a +1 prefix, so a mobile of 5550100 is sent as +15550100.
        userAttributes.addAttribute("phone_number", "+1" + signInRequest.getMobile());
        userAttributes.addAttribute("email", signInRequest.getEmail());
        // The Cognito user is made once for this screen, not again when its view is recreated
        userId = getArguments().getString("cognito_user_id");
        if (userId == null) {
            // The username is a random UUID rather than the email; the name, phone and email go
            // only into attributes.
            userId=UUID.randomUUID().toString();
            getArguments().putString("cognito_user_id", userId);
            // Sign-up runs in the background, and only a failure is reported, as a log entry and a
            // toast.
            userPool.signUpInBackground(userId, signInRequest.getPassword(), userAttributes, null, new SignUpHandler() {
                @Override
                public void onSuccess(CognitoUser user, boolean signUpConfirmationState,
                                      CognitoUserCodeDeliveryDetails cognitoUserCodeDeliveryDetails) {

                }

                @Override
                public void onFailure(Exception exception) {
                    // Sign-up failed, check exception for the cause
                    Log.d("loginFaild", exception.toString());
                    Toast.makeText(context, exception.toString(), Toast.LENGTH_SHORT).show();
                }
            });
        }
        // getUser is called without a username; the username and password are supplied later, when
        // getSession asks for them in getAuthenticationDetails.
        cognitoUser=userPool.getUser();
        return view;
    }

    /**
     * Fills the shared request in place and returns that same object: the SMS code comes from the
     * earlier server reply and the email code is the text field as typed.
     */
    private SignInRequest getSignInRequest(SignInRequest signInRequest, String requestType) {
        signInRequest.setRequest_type(requestType);
        signInRequest.setSms_otp(responseData.getSms_otp());
        signInRequest.setEmail_otp(enterotp_edittext.getText().toString());
        return signInRequest;
    }

    /**
     * Only the request type changes, so any codes set by an earlier verify attempt stay on the
     * object.
     */
    private SignInRequest getResendotpRequest(SignInRequest signInRequest, String requestType) {
        signInRequest.setRequest_type(requestType);
        return signInRequest;
    }


    @OnClick(R.id.back)
    void back() {
        RegisterActivity.backpress(context);
    }

    /**
     * When the code field is empty this shows a toast and sends nothing.
     */
    @OnClick(R.id.verifybutton)
    void verifybutton() {
        if (CommonMethods.isEmpty(enterotp_edittext)) {
            CommonMethods.showLongToast(context, getString(R.string.otp_valid));
        } else {
            // The server verification and the Cognito session below start together and neither
            // waits for the other; the server result comes back as an event to onEvent.
            CommonUtil.showProgressBar(progressBar);
            //otp request
            BackgroundExecutor.getInstance().execute(new SignInUserRequester(getSignInRequest(signInRequest, "5")));
            SharedPreferences sp = context.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
            // commit writes the removal of the stored photo synchronously before the session
            // request starts.
            sp.edit().remove("userphoto").commit();
            cognitoUser.getSession(new AuthenticationHandler() {
                // Called by Cognito once authentication completes; the access and ID tokens are
                // kept as their JWT strings and the refresh token through getToken.
                @Override
                public void onSuccess(CognitoUserSession userSession, CognitoDevice cognitoDevice) {
                    // Store the tokens of the new session
                    BMSPrefs.putString(getContext(),"accessToken",userSession.getAccessToken().getJWTToken());
                    BMSPrefs.putString(getContext(),"IdToken",userSession.getIdToken().getJWTToken());
                    BMSPrefs.putString(getContext(),"RefreshToken",userSession.getRefreshToken().getToken());

                }

                @Override
                public void getAuthenticationDetails(AuthenticationContinuation authenticationContinuation, String username) {
                    // Cognito calls this when it needs credentials: the UUID from sign-up and the
                    // request's password are used, and both are also written to BMSPrefs.
                    AuthenticationDetails authenticationDetails = new AuthenticationDetails(userId, signInRequest.getPassword(), null);
                    BMSPrefs.putString(getContext(),"userId",userId);
                    BMSPrefs.putString(getContext(),"pwd",signInRequest.getPassword());
                    authenticationContinuation.setAuthenticationDetails(authenticationDetails);
                    // Without continueTask the authentication would stay paused, and neither
                    // onSuccess nor onFailure would run.
                    authenticationContinuation.continueTask();
                }

                @Override
                public void getMFACode(MultiFactorAuthenticationContinuation multiFactorAuthenticationContinuation) {

                }

                // Login failures are logged and shown as a toast; the progress bar is left as it
                // is here.
                @Override
                public void onFailure(Exception exception) {
                    Log.d("loginFaild", exception.toString());
                    Toast.makeText(context, exception.toString(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void authenticationChallenge(ChallengeContinuation challengeContinuation) {
                    }
            });
        }
    }

    @Override
    @Subscribe
    public void onEvent(final EventObject eventObject) {
        // A null event is dropped; everything else is posted to the UI thread because the handling
        // touches views.
        if (eventObject == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Every event, matched by the switch or not, hides the progress bar and first goes
                // through onHandleBaseEvent.
                CommonUtil.hideProgressBar(progressBar);
                onHandleBaseEvent(eventObject);
                switch (eventObject.getId()) {
                    //signup success
                    case EventConstant.SIGN_UP_SUCCESS:
                        LogManager.d(TAG, "signup  success");
                        BaseResponse baseResponseotp = (BaseResponse) eventObject.getObject();
                        // A reply with no profile that carries both codes replaces only the stored
                        // email code, leaving the SMS code in responseData as it was; a reply
                        // missing either code changes nothing.
                        if (baseResponseotp.getResponse_data().getProfile() == null) {
                            if (baseResponseotp.getResponse_data().getEmail_otp() != null && baseResponseotp.getResponse_data().getSms_otp() != null) {
                                responseData.setEmail_otp(baseResponseotp.getResponse_data().getEmail_otp());
                            }
                        }
                        break;
                    //signup error
                    case EventConstant.SIGN_UP_ERROR:
                        // Both error cases show the server's response_msg in an OK dialog.
                        BaseResponse baseResponseotperror = (BaseResponse) eventObject.getObject();
                        LogManager.d(TAG, "login error");
                        DialogUtil.showOkButtonDialog(context, getString(R.string.error), baseResponseotperror.getResponse_msg());
                        break;
                    //otp verify success
                    case EventConstant.FINAL_SIGN_UP_SUCCESS:
                        LogManager.d(TAG, "signup  success");
                        BaseResponse baseResponse = (BaseResponse) eventObject.getObject();
                        // The whole reply is saved as JSON login data before the profile check, so
                        // it is stored even when no profile comes back and the screen stays open.
                        EvbeRiaPreferencesManager.getInstance().setLoginData(GsonUtil.toJson(baseResponse));
                        if (baseResponse.getResponse_data().getProfile() != null) {
                            // Only when a profile comes back does the app open the main screen and
                            // finish this activity, which takes this screen off the back stack.
                            startActivity(MainActivity.createIntent(context));
                            getActivity().finish();
                        }
                        break;
                    //otp verify error
                    case EventConstant.FINAL_SIGN_UP_ERROR:
                        BaseResponse baseResponseerror = (BaseResponse) eventObject.getObject();
                        LogManager.d(TAG, "login error");
                        DialogUtil.showOkButtonDialog(context, getString(R.string.error), baseResponseerror.getResponse_msg());
                        break;
                }
            }
        });

    }
}
