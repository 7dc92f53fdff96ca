/*
 * Lets a user enter a one-time code, or ask for it to be resent, and then finishes sign-in against
 * both the app's login request and an Amazon Cognito user pool. The email, password, login type
 * and code arrive as fragment arguments from newInstance and are read in onCreateView, which must
 * run before either click handler because both branch on loginType. The verify button and the
 * resend link each queue a LoginRequest on BackgroundExecutor, and onEvent then reacts to the
 * login events it receives. On LOGIN_SUCCESS the fragment either signs in the profile's existing
 * Cognito user or signs up a new one with random credentials, saves tokens and credentials in
 * BMSPrefs, and opens MainActivity.
 */
package evberia.seeker.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.StrictMode;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import evberia.seeker.R;
import evberia.seeker.activity.MainActivity;
import evberia.seeker.activity.RegisterActivity;
import evberia.seeker.adapter.Utility;
import evberia.seeker.enums.LoginAuthention;
import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.manager.LogManager;
import evberia.seeker.model.request.LoginRequest;
import evberia.seeker.model.request.SignInRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.model.response.ResponseData;
import evberia.seeker.prefrences.EvbeRiaPreferencesManager;
import evberia.seeker.requester.BackgroundExecutor;
import evberia.seeker.requester.LoginUserRequester;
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

public class OTPVerifyFragment extends BaseFragment {
    /**
     * Bundle keys shared by newInstance, which writes them, and onCreateView, which reads them
     * back.
     */
    public static String KEY_EMAIL_ID = "email";
    public static String PASSWORD = "pwd";
    public static String LOGIN_TYPE = "LoginType";
    public static String OTP = "otp";
    public static String SUBADMIN_ID = "subadmin_id";
    @BindView(R.id.enterotp_edittext)
    EditText enterotp_edittext;
    @BindView(R.id.verifybutton)
    Button verifybutton;
    @BindView(R.id.didnotreceive)
    TextView didnotreceive;
    @BindView(R.id.rl_progress_bar)
    RelativeLayout progressBar;
    /**
     * Random UUID used as the Cognito user name for a new sign-up; kept as a field so the
     * getAuthenticationDetails callback, which runs later, sends the same value that
     * signUpInBackground registered.
     */
    private String userId;
    private View view;
    String email;
    String pwd;
    /**
     * "1" makes both requests send type "1" with an empty sixth argument; any other value sends
     * "2" with "+1".
     */
    String loginType;
    String otp;
    private ResponseData responseData;
    private SignInRequest signInRequest;
    /**
     * Set just before getSession in either LOGIN_SUCCESS branch; holds the user whose session is
     * being requested.
     */
    CognitoUser cognitoUser;

    /**
     * The framework recreates fragments through this public no-argument constructor, so state must
     * travel in the argument bundle rather than constructor parameters.
     */
    public OTPVerifyFragment() {
    }

    /**
     * Packs the four strings into the argument bundle, which the framework keeps across fragment
     * recreation, so onCreateView can read them again.
     */
    public static Fragment newInstance(Context context, String emailId, String pwd, String loginType, String otp) {
        Fragment fragment = new OTPVerifyFragment();
        Bundle args = new Bundle();
        args.putString(KEY_EMAIL_ID,emailId);
        args.putString(PASSWORD,pwd);
        args.putString(LOGIN_TYPE,loginType);
        args.putString(OTP,otp);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_otp, container, false);
        ButterKnife.bind(this, view);
        // Lifts all StrictMode checks on the calling thread for the rest of that thread's life,
        // not only while this fragment is shown.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // A bundle without PASSWORD leaves all four fields null; loginType must be non-null before
        // either click handler runs.
        if(getArguments() != null && getArguments().getString(PASSWORD) != null) {
            email = getArguments().getString(KEY_EMAIL_ID);
            pwd = getArguments().getString(PASSWORD);
            loginType = getArguments().getString(LOGIN_TYPE);
            otp = getArguments().getString(OTP);
        }
        // The ClickableSpan covers offsets 43 to 64 of this 65-character text, that is, the space
        // before "click" through "Resend" without the final period, so any wording change needs
        // those offsets recomputed.
        SpannableString spannableString = new SpannableString("Didn’t receive the OTP in your email/mobile click here to Resend.");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                // Resend repeats the login with LOGIN_NONVALID_AUTH and an empty code; unlike
                // verify it shows no progress bar. The two branches differ only in the fourth
                // argument ("1" or "2") and the sixth ("" or "+1").
                if (loginType.equals("1")) {
                    BackgroundExecutor.getInstance().execute(
                            new LoginUserRequester(new LoginRequest(email, pwd, LoginAuthention.LOGIN_NONVALID_AUTH.value,"1", "","")));


                } else {
                    BackgroundExecutor.getInstance().execute(
                            new LoginUserRequester(new LoginRequest(email, pwd, LoginAuthention.LOGIN_NONVALID_AUTH.value,"2","","+1")));

                }

            }
        };
        // Makes "click here to Resend" tappable
        spannableString.setSpan(clickableSpan, 43, 64, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        didnotreceive.setText(spannableString);
        didnotreceive.setMovementMethod(LinkMovementMethod.getInstance());




        // Built from the pool id, client id and client secret in URLConstant in the US_EAST_2
        // region; onEvent relies on it for every sign-up and getUser call.
        userPool=new CognitoUserPool(context, URLConstant.COGNITO_USERPOOLID, URLConstant.COGNITO_CLIENTID,URLConstant.COGNITO_CLIENTSECRET,
                Regions.US_EAST_2);


        return view;
    }



    CognitoUserPool userPool;

    private void openDashBoardActivity() {
        startActivity(MainActivity.createIntent(context));

    }

    /**
     * Mutates the passed request in place and returns that same object.
     */
    private SignInRequest getSignInRequest(SignInRequest request) {
        request.setRequest_type("1");
        return request;
    }

    @OnClick(R.id.back)
    void back() {
        // Navigation is left to RegisterActivity.backpress with this fragment's context.
        RegisterActivity.backpress(context);
    }

   @OnClick(R.id.verifybutton)
    void verify(){
        // An empty code only shows a toast; nothing is sent and no progress bar appears.
        if (CommonMethods.isEmpty(enterotp_edittext)) {
            CommonMethods.showLongToast(context, getString(R.string.otp_valid));
        }
        else {
            // Shown here and hidden at the start of onEvent, so the first event of any kind, error
            // or success, clears it.
            CommonUtil.showProgressBar(progressBar);

            // Same request as resend, but with LOGIN_VALID_AUTH and the typed code as the fifth
            // argument.
            if (loginType.equals("1")) {
                BackgroundExecutor.getInstance().execute(
                        new LoginUserRequester(new LoginRequest(email, pwd, LoginAuthention.LOGIN_VALID_AUTH.value,"1", enterotp_edittext.getText().toString(),"")));


            } else {
                BackgroundExecutor.getInstance().execute(
                        new LoginUserRequester(new LoginRequest(email, pwd, LoginAuthention.LOGIN_VALID_AUTH.value,"2",enterotp_edittext.getText().toString(),"+1")));

            }
        }
    }


    /**
     * Rebuilt from the server profile before every sign-up attempt in onEvent.
     */
    CognitoUserAttributes userAttributes;
    /**
     * EventBus's default thread mode delivers on the posting thread, so all handling is moved to
     * the UI thread before it touches views, dialogs or activities.
     */
    @Override
    @Subscribe
    public void onEvent(final EventObject eventObject) {
        // A null event is dropped before the progress bar is hidden, so the bar stays visible.
        if (eventObject == null) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonUtil.hideProgressBar(progressBar);
                onHandleBaseEvent(eventObject);
                BaseResponse response;
                switch (eventObject.getId()) {
                    case EventConstant.LOGIN_ERROR:
                        LogManager.d(BaseFragment.TAG, "on event login error");

                        // In all three cases the event object is cast to BaseResponse; here its
                        // message is shown in an error dialog and the user stays on this screen.
                        response = (BaseResponse) eventObject.getObject();
                        DialogUtil.showOkButtonDialog(context, getString(R.string.error), response.getResponse_msg());

                        break;
                    case EventConstant.LOGIN_SUCCESS:
                        LogManager.d(BaseFragment.TAG, "on event login success");

                        final BaseResponse baseresponse = (BaseResponse) eventObject.getObject();

                        // Decrypted up front for the existing-user branch; the new-user branch
                        // never reads it.
                        final String decryptedPwd = Utility.getDecrypted(baseresponse.getResponse_data().getProfile().getCognito_password());
                        // A null Cognito user name in the profile leads to a new pool account;
                        // otherwise the stored name and decrypted password are tried first.
                        if(baseresponse.getResponse_data().getProfile().getCognito_username() == null){
                            userAttributes = new CognitoUserAttributes();

                            userAttributes.addAttribute("given_name",baseresponse.getResponse_data().getProfile().getName());
                            // The profile mobile gets a "+1" prefix, for example "5551234567"
                            // becomes "+15551234567".
                            userAttributes.addAttribute("phone_number","+1"+ baseresponse.getResponse_data().getProfile().getMobile());
                            userAttributes.addAttribute("email", baseresponse.getResponse_data().getProfile().getEmail());

                            userId = UUID.randomUUID().toString();
                            // The password is a second random UUID, not one made from the user name.
                            final String password = UUID.randomUUID().toString() + "@A123";
                            // Sign-up runs in the background, so this method carries on to
                            // setLoginData before the handler below is called.
                            userPool.signUpInBackground(userId, password, userAttributes, null, new SignUpHandler() {
                                @Override
                                public void onSuccess(CognitoUser user, boolean signUpConfirmationState, CognitoUserCodeDeliveryDetails cognitoUserCodeDeliveryDetails) {
                                    // The session is requested for userPool.getUser() with no
                                    // argument, not for the user object handed to this callback.
                                    cognitoUser = userPool.getUser();
                                    // getSession asks getAuthenticationDetails for credentials,
                                    // then reports through onSuccess or onFailure.
                                    cognitoUser.getSession(new AuthenticationHandler() {
                                        @Override
                                        public void onSuccess(CognitoUserSession userSession, CognitoDevice newDevice) {
                                            Log.d("loginSussess", BMSPrefs.putString(getContext(),"accessToken",userSession.getAccessToken().getJWTToken()));
                                            // Stores the three session tokens under accessToken,
                                            // IdToken and RefreshToken, then replaces the host
                                            // activity with MainActivity.
                                            BMSPrefs.putString(getContext(),"accessToken",userSession.getAccessToken().getJWTToken());
                                            BMSPrefs.putString(getContext(),"IdToken",userSession.getIdToken().getJWTToken());
                                            BMSPrefs.putString(getContext(),"RefreshToken",userSession.getRefreshToken().getToken());

                                            startActivity(MainActivity.createIntent(context));
                                            getActivity().finish();
                                        }

                                        @Override
                                        public void getAuthenticationDetails(AuthenticationContinuation authenticationContinuation, String username) {
                                            // Ignores the username argument and uses the userId
                                            // and password from the sign-up, also saving them
                                            // under userId and pwd; continueTask must come after
                                            // setAuthenticationDetails so sign-in proceeds with
                                            // these values.
                                            AuthenticationDetails authenticationDetails = new AuthenticationDetails(userId,password,null);
                                            BMSPrefs.putString(getContext(),"userId",userId);
                                            BMSPrefs.putString(getContext(),"pwd",password);
                                            authenticationContinuation.setAuthenticationDetails(authenticationDetails);
                                            authenticationContinuation.continueTask();
                                        }

                                        @Override
                                        public void getMFACode(MultiFactorAuthenticationContinuation multiFactorAuthenticationContinuation) {

                                        }

                                        // A failed sign-in after a successful sign-up is only
                                        // logged, and the user stays on this screen with the
                                        // progress bar already hidden.
                                        @Override
                                        public void onFailure(Exception exception) {
                                            Log.d("loginFaild", exception.toString());
                                        }

                                        @Override
                                        public void authenticationChallenge(ChallengeContinuation continuation) {

                                        }
                                    });
                                }

                                // Even when sign-up fails the user is sent to MainActivity, with
                                // no Cognito tokens stored.
                                @Override
                                public void onFailure(Exception exception) {
                                    Log.d("signUpFaild", exception.toString());
                                    startActivity(MainActivity.createIntent(context));
                                    getActivity().finish();
                                }
                            });
                        }else {
                            // The profile already names a pool user, so its session is requested
                            // directly.
                            cognitoUser = userPool.getUser(baseresponse.getResponse_data().getProfile().getCognito_username());
                            cognitoUser.getSession(new AuthenticationHandler() {
                                @Override
                                public void onSuccess(CognitoUserSession userSession, CognitoDevice newDevice) {
                                    // Same token keys as the new-user path, followed by the same
                                    // switch to MainActivity.
                                    BMSPrefs.putString(getContext(), "accessToken", userSession.getAccessToken().getJWTToken());
                                    BMSPrefs.putString(getContext(),"IdToken",userSession.getIdToken().getJWTToken());
                                    BMSPrefs.putString(getContext(),"RefreshToken",userSession.getRefreshToken().getToken());

                                    startActivity(MainActivity.createIntent(context));
                                    getActivity().finish();
                                }

                                @Override
                                public void getAuthenticationDetails(AuthenticationContinuation authenticationContinuation, String username) {
                                    // Signs in with the profile's Cognito user name and the
                                    // decrypted password, and stores both under userId and pwd.
                                    AuthenticationDetails authenticationDetails = new AuthenticationDetails(baseresponse.getResponse_data().getProfile().getCognito_username(),decryptedPwd,null);
                                    BMSPrefs.putString(getContext(),"userId",baseresponse.getResponse_data().getProfile().getCognito_username());
                                    BMSPrefs.putString(getContext(),"pwd",decryptedPwd);
                                    authenticationContinuation.setAuthenticationDetails(authenticationDetails);
                                    authenticationContinuation.continueTask();
                                }

                                @Override
                                public void getMFACode(MultiFactorAuthenticationContinuation multiFactorAuthenticationContinuation) {

                                }

                                @Override
                                public void onFailure(Exception exception) {
                                    // Existing Cognito login failed: register a fresh Cognito user instead
                                    userAttributes = new CognitoUserAttributes();

                                    // Same attributes and random credentials as the new-user
                                    // branch, so a failed stored login ends with a second pool
                                    // account for this profile.
                                    userAttributes.addAttribute("given_name",baseresponse.getResponse_data().getProfile().getName());
                                    userAttributes.addAttribute("phone_number","+1"+ baseresponse.getResponse_data().getProfile().getMobile());
                                    userAttributes.addAttribute("email", baseresponse.getResponse_data().getProfile().getEmail());

                                    userId = UUID.randomUUID().toString();
                                    // The password is a second random UUID, not one made from the user name.
                                    final String password = UUID.randomUUID().toString() + "@A123";
                                    userPool.signUpInBackground(userId, password, userAttributes, null, new SignUpHandler() {
                                        @Override
                                        public void onSuccess(CognitoUser user, boolean signUpConfirmationState, CognitoUserCodeDeliveryDetails cognitoUserCodeDeliveryDetails) {
                                            cognitoUser = userPool.getUser();
                                            cognitoUser.getSession(new AuthenticationHandler() {
                                                @Override
                                                public void onSuccess(CognitoUserSession userSession, CognitoDevice newDevice) {
                                                    Log.d("loginSussess", BMSPrefs.putString(getContext(),"accessToken",userSession.getAccessToken().getJWTToken()));
                                                    BMSPrefs.putString(getContext(),"accessToken",userSession.getAccessToken().getJWTToken());
                                                    BMSPrefs.putString(getContext(),"IdToken",userSession.getIdToken().getJWTToken());
                                                    BMSPrefs.putString(getContext(),"RefreshToken",userSession.getRefreshToken().getToken());

                                                    startActivity(MainActivity.createIntent(context));
                                                    getActivity().finish();
                                                }

                                                @Override
                                                public void getAuthenticationDetails(AuthenticationContinuation authenticationContinuation, String username) {
                                                    AuthenticationDetails authenticationDetails = new AuthenticationDetails(userId,password,null);
                                                    BMSPrefs.putString(getContext(),"userId",userId);
                                                    BMSPrefs.putString(getContext(),"pwd",password);
                                                    authenticationContinuation.setAuthenticationDetails(authenticationDetails);
                                                    authenticationContinuation.continueTask();
                                                }

                                                @Override
                                                public void getMFACode(MultiFactorAuthenticationContinuation multiFactorAuthenticationContinuation) {

                                                }

                                                @Override
                                                public void onFailure(Exception exception) {
                                                    Log.d("loginFaild", exception.toString());
                                                }

                                                @Override
                                                public void authenticationChallenge(ChallengeContinuation continuation) {

                                                }
                                            });
                                        }

                                        @Override
                                        public void onFailure(Exception exception) {
                                            Log.d("signUpFaild", exception.toString());
                                            startActivity(MainActivity.createIntent(context));
                                            getActivity().finish();
                                        }
                                    });
                                    // Runs right after sign-up is started, before its handler
                                    // reports back.
                                    Log.d("LoginFaild", exception.toString());
                                }

                                @Override
                                public void authenticationChallenge(ChallengeContinuation continuation) {

                                }
                            });
                        }
                        // Runs as soon as the Cognito calls are started, before any of their
                        // callbacks, so the server login response is saved even if Cognito sign-in
                        // or sign-up later fails.
                        EvbeRiaPreferencesManager.getInstance().setLoginData(GsonUtil.toJson(baseresponse));

                        break;
                    case EventConstant.LOGIN_AUTH_SUCCESS:
                        LogManager.d(BaseFragment.TAG, "on event login otp");
                        response = (BaseResponse) eventObject.getObject();
                        // Shows the server message in a plain message dialog and stays on this
                        // screen.
                        DialogUtil.showOkButtonDialog(context, getString(R.string.message), response.getResponse_msg());

                        break;
                }
            }
        });

    }




}
