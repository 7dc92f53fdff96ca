/*
 * Drives two login paths. Password login checks the fields, hands a LoginRequest to the background
 * executor and waits for an event. LOGIN_AUTH_SUCCESS carries the OTP forward to OTPActivity
 * together with the typed credentials, while LOGIN_SUCCESS opens MainActivity directly. Social
 * login builds a ThirdPartyLoginRequest from the sign-in account, and on success stores the whole
 * reply as JSON login data before opening MainActivity. The radio group sets loginType, which
 * decides which field supplies the user name, whether a country code is sent and which validation
 * message appears.
 */
package evberia.seeker.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import evberia.seeker.R;
import evberia.seeker.enums.LoginAuthention;
import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.manager.LogManager;
import evberia.seeker.model.request.LoginRequest;
import evberia.seeker.model.request.ThirdPartyLoginRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.prefrences.EvbeRiaPreferencesManager;
import evberia.seeker.requester.BackgroundExecutor;
import evberia.seeker.requester.LoginUserRequester;
import evberia.seeker.requester.ThirdPartyLoginRequester;
import evberia.seeker.util.CommonMethods;
import evberia.seeker.util.CommonUtil;
import evberia.seeker.util.DialogUtil;
import evberia.seeker.util.GsonUtil;
import evberia.seeker.util.SoftKeyboardUtil;

import com.facebook.login.FacebookSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.greenrobot.eventbus.Subscribe;

/**
 * <h>LoginActivity</h>
 * <p>
 * The launcher screen: logs in with an email or a mobile number and a password. The server then
 * sends an OTP, which OTPActivity checks; a user already logged in goes straight to MainActivity.
 * From here a user also signs up, resets a forgotten password, or logs in with Facebook or Google.
 */
public class LoginActivity extends BaseActivity {

    public static String TAG = LoginActivity.class.getName();

    /**
     * Login types the server takes: "1" email, "2" mobile number.
     */
    private static final String LOGIN_TYPE_EMAIL = "1";
    private static final String LOGIN_TYPE_MOBILE = "2";

    /**
     * Social types the server takes: "1" Facebook, "2" Google.
     */
    private static final String SOCIAL_TYPE_FACEBOOK = "1";
    private static final String SOCIAL_TYPE_GOOGLE = "2";

    @BindView(R.id.email_edittext)
    EditText email_edt;
    @BindView(R.id.password_edittext)
    EditText et_password;
    @BindView(R.id.rl_progress_bar)
    RelativeLayout rlProgressBar;
    @BindView(R.id.usernameWrapper)
    TextInputLayout userNameWrapper;
    @BindView(R.id.passwordWrapper)
    TextInputLayout passwordWrapper;
    @BindView(R.id.radio_group)
    RadioGroup radio_group;
    @BindView(R.id.radio_email)
    RadioButton radio_email;
    @BindView(R.id.radio_mobile)
    RadioButton radio_mobile;
    @BindView(R.id.ll_mobile_no)
    LinearLayout ll_mobile_no;
    @BindView(R.id.edt_mobile_number)
    EditText edtMobileNumber;
    @BindView(R.id.tv_cc)
    TextView tvCC;
    @BindView(R.id.donthave)
    TextView donthave;
    @BindView(R.id.tv_id)
    TextView tv_id;

    /**
     * Starts as email, and only the radio listener changes it. getUserName, loginbutton and the
     * OTP intent all read it.
     */
    private String loginType = LOGIN_TYPE_EMAIL;

    public static Intent createIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogManager.d(TAG, "onCreate() method");
        // Checked before setContentView and ButterKnife.bind, so a logged-in user never sees or
        // binds the form; the return skips the rest of onCreate.
        if (EvbeRiaPreferencesManager.getInstance().isLogin()) {
            startActivity(MainActivity.createIntent(this));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Switching type hides the other input but keeps its text, so getUserName picks the field
        // by loginType rather than by what is visible.
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                boolean mobile = checkedId == R.id.radio_mobile;
                loginType = mobile ? LOGIN_TYPE_MOBILE : LOGIN_TYPE_EMAIL;
                userNameWrapper.setVisibility(mobile ? View.GONE : View.VISIBLE);
                ll_mobile_no.setVisibility(mobile ? View.VISIBLE : View.GONE);
            }
        });
        SpannableString signUp = new SpannableString(getString(R.string.donthave));
        // The offsets 23 to 30 mark "Sign up" in R.string.donthave and must change with that text.
        signUp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(RegisterActivity.createIntent(LoginActivity.this));
            }
        }, 23, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        donthave.setText(signUp);
        donthave.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    @Subscribe
    public void onEvent(final EventObject eventObject) {
        if (eventObject == null) {
            return;
        }
        // Requesters run on BackgroundExecutor, so events can arrive off the main thread; all view
        // work is moved onto it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The spinner is hidden for every event, before the shared errors are handled, so
                // a finished request never leaves it showing.
                CommonUtil.hideProgressBar(rlProgressBar);
                onHandleBaseEvent(eventObject);
                switch (eventObject.getId()) {
                    case EventConstant.LOGIN_AUTH_SUCCESS:
                        BaseResponse response = (BaseResponse) eventObject.getObject();
                        // The fields are read again when the event arrives, so the user name and
                        // password are whatever the form holds at that moment. This activity stays
                        // open, so back from OTPActivity returns here.
                        startActivity(OTPActivity.createIntent(LoginActivity.this, getUserName(),
                                et_password.getText().toString(), loginType, response.getResponse_data().getOtp()));
                        break;
                    case EventConstant.LOGIN_SUCCESS:
                        // finish stops back from returning to the login form once the user is in.
                        startActivity(MainActivity.createIntent(LoginActivity.this));
                        finish();
                        break;
                    case EventConstant.LOGIN_ERROR:
                    case EventConstant.SOCIAL_LOGIN_ERROR:
                        // Error events must carry a BaseResponse; its message is shown as is.
                        DialogUtil.showOkButtonDialog(LoginActivity.this, getString(R.string.error),
                                ((BaseResponse) eventObject.getObject()).getResponse_msg());
                        break;
                    case EventConstant.SOCIAL_LOGIN_SUCCESS:
                        // The whole reply object is serialized to JSON and saved as the login data
                        // before MainActivity opens.
                        EvbeRiaPreferencesManager.getInstance().setLoginData(GsonUtil.toJson(eventObject.getObject()));
                        startActivity(MainActivity.createIntent(LoginActivity.this));
                        finish();
                        break;
                }
            }
        });
    }

    /**
     * The email, or the mobile number, that the chosen login type uses.
     */
    private String getUserName() {
        // Only the user name is trimmed; the password is sent and forwarded untrimmed. Example:
        // mobile type with " 98765 " typed gives "98765".
        return LOGIN_TYPE_MOBILE.equals(loginType) ? edtMobileNumber.getText().toString().trim()
                : email_edt.getText().toString().trim();
    }

    void loginbutton() {
        SoftKeyboardUtil.hideKeyboard(this);
        // Only the first failing check shows a toast: first the user name for the chosen type,
        // then the password. Nothing is sent until all of them pass.
        if (LOGIN_TYPE_EMAIL.equals(loginType) && CommonMethods.isEmpty(email_edt)) {
            CommonMethods.showShortToast(this, getString(R.string.valid_email));
        } else if (LOGIN_TYPE_MOBILE.equals(loginType) && CommonMethods.isEmpty(edtMobileNumber)) {
            CommonMethods.showShortToast(this, getString(R.string.mobile_valid));
        } else if (CommonMethods.isEmpty(et_password)) {
            CommonMethods.showShortToast(this, getString(R.string.enter_password));
        } else {
            CommonUtil.showProgressBar(rlProgressBar);
            // The country code text goes only with mobile logins; email logins send an empty
            // string.
            String countryCode = LOGIN_TYPE_MOBILE.equals(loginType) ? tvCC.getText().toString() : "";
            BackgroundExecutor.getInstance().execute(new LoginUserRequester(new LoginRequest(getUserName(),
                    et_password.getText().toString(), LoginAuthention.LOGIN_NONVALID_AUTH.value, loginType, "", countryCode)));
        }
    }

    /**
     * Shows the password as plain text, or hides it again.
     */
    void visiblePassword() {
        // The current transformation decides the toggle: masked becomes plain and plain becomes
        // masked.
        boolean hidden = et_password.getTransformationMethod() instanceof PasswordTransformationMethod;
        et_password.setTransformationMethod(hidden ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // Setting a transformation can move the cursor, so it is put back at the end of the text.
        et_password.setSelection(et_password.getText().length());
        ((TextView) findViewById(R.id.txt_show)).setText(hidden ? R.string.hide : R.string.show);
    }

    /**
     * The agency field only shows a hint here: logging in sends no agency.
     */
    void subAdminCilck() {
        LogManager.d(TAG, "subAdminCilck");
    }

    void loginwithFacebook() {
        LogManager.d(TAG, "loginwithFacebook");
        // The account's id, email and names fill the request; SOCIAL_TYPE_FACEBOOK tells the
        // server which service issued the id.
        FacebookSignIn account = FacebookSignIn.signIn(this);
        socialLogin(new ThirdPartyLoginRequest(account.getId(), SOCIAL_TYPE_FACEBOOK, account.getEmail(),
                account.getFirstName(), account.getLastName()));
    }

    void gplus() {
        LogManager.d(TAG, "gplus");
        // Same request shape as loginwithFacebook, with SOCIAL_TYPE_GOOGLE.
        GoogleSignIn account = GoogleSignIn.signIn(this);
        socialLogin(new ThirdPartyLoginRequest(account.getId(), SOCIAL_TYPE_GOOGLE, account.getEmail(),
                account.getFirstName(), account.getLastName()));
    }

    /**
     * Logs in, or signs up, with the identity a sign-in service gave: 17 logged in, 18 refused.
     */
    private void socialLogin(ThirdPartyLoginRequest request) {
        // Results come back as SOCIAL_LOGIN_SUCCESS or SOCIAL_LOGIN_ERROR in onEvent, which also
        // hides this progress bar.
        CommonUtil.showProgressBar(rlProgressBar);
        BackgroundExecutor.getInstance().execute(new ThirdPartyLoginRequester(request));
    }

    void forgot() {
        LogManager.d(TAG, "forgot");
        // The login screen stays on the back stack under the forgot-password screen.
        startActivity(ForgotPasswordActivity.createIntent(this));
    }
}
