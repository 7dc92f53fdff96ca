/*
 * Lets a user request a password reset by email. The reset button checks the email field, shows a
 * progress bar and sends the request on a background executor. The reply arrives in onEvent, which
 * either swaps in the email code screen for that address or shows the server's error message. Each
 * resume also requests the sub-admin list, and an entry chosen through the SubAdminDialogFragment
 * callback is stored and its name shown in tv_id.
 */
package evberia.seeker.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import evberia.seeker.R;
import evberia.seeker.activity.BaseActivity;
import evberia.seeker.activity.ForgotPasswordActivity;
import evberia.seeker.dialogfragment.SubAdminDialogFragment;
import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.model.request.BaseRequest;
import evberia.seeker.model.request.ForgotRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.model.response.Subadminlist;
import evberia.seeker.requester.BackgroundExecutor;
import evberia.seeker.requester.ForgotUserRequester;
import evberia.seeker.requester.SubAdminListRequester;
import evberia.seeker.util.CommonMethods;
import evberia.seeker.util.CommonUtil;
import evberia.seeker.util.DialogUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * A simple Fragment subclass.
 */
public class ForgotPasswordFragment extends BaseFragment implements SubAdminDialogFragment.ClickSubAdminCallback {
    @BindView(R.id.email_edittext)
    EditText email_edittext;
    @BindView(R.id.tv_id)
    TextView tv_id;
    /**
     * Set in onAttach to the host passed there, and used for toasts, dialogs and fragment changes.
     */
    Context context;
    @BindView(R.id.rl_progress_bar)
    RelativeLayout progressBar;
    private View view;

    private Subadminlist subadminlist;
    private String subadmin_id;
    private ArrayList<Subadminlist> subadminlistArrayList;
    private String thirdParty_id;
    private String thirdParty_idd;

    public ForgotPasswordFragment() {
        // Required empty public constructor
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
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen requests the list again.
        BackgroundExecutor.getInstance().execute(new SubAdminListRequester(getSubAdminReqestData()));
    }

    private BaseRequest getSubAdminReqestData() {
        return new BaseRequest(false, false, true, false);
    }

    @OnClick(R.id.resetbutton)
    void reset() {
        if (validate()) {
            CommonUtil.showProgressBar(progressBar);
            BackgroundExecutor.getInstance().execute(new ForgotUserRequester(getForgotPasswordRequestData()));
        }
    }

    private ForgotRequest getForgotPasswordRequestData() {
        // The email is sent exactly as typed, without trimming, along with two fixed "1" values.
        return new ForgotRequest(email_edittext.getText().toString(), "1", "1");
    }

    /**
     * Emptiness is checked before format, so at most one toast appears: an empty field shows the
     * R.string.email text and a malformed address shows valid_email.
     */
    private boolean validate() {
        if (CommonMethods.isEmpty(email_edittext)) {
            CommonMethods.showLongToast(context, getString(R.string.email));
            return false;
        } else if (!CommonMethods.validateEmail(email_edittext.getText().toString())) {
            CommonMethods.showLongToast(context, getString(R.string.valid_email));
            return false;
        } else {
            return true;
        }
    }

    @OnClick(R.id.back)
    void back() {
        ForgotPasswordActivity.backpress(context);
    }

    @Override
    @Subscribe
    public void onEvent(final EventObject eventObject) {
        if (eventObject == null) {
            return;
        }
        // Posted to the UI thread because it hides the progress bar and may change fragments;
        // every event hides the bar before the switch.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonUtil.hideProgressBar(progressBar);
                onHandleBaseEvent(eventObject);
                switch (eventObject.getId()) {
                    //forgot success
                    case EventConstant.FORGOT_PASSWORD_SUCCESS:
                        // The email is read from the field again when the reply arrives, and the
                        // screen changes only if the context is a BaseActivity; the new fragment
                        // is added with the tag verify_otp_frag.
                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).changeFragment(EmailVerifyFragment.newInstance(context, email_edittext.getText().toString(), null, "1"), "verify_otp_frag");
                        }
                        break;
                    //forgot error
                    case EventConstant.FORGOT_PASSWORD_ERROR:
                        BaseResponse baseResponse = (BaseResponse) eventObject.getObject();
                        DialogUtil.showOkButtonDialog(context, getString(R.string.error), baseResponse.getResponse_msg());
                        break;
                }
            }
        });

    }

    @OnClick(R.id.tv_id)
    void subAdminCilck() {
    }

    /**
     * Keeps the chosen entry and its id, while tv_id shows the entry's name rather than its id.
     */
    @Override
    public void itemSubAdminTextData(Subadminlist subadminlist) {
        this.subadminlist = subadminlist;
        subadmin_id = subadminlist.getId();
        tv_id.setText(subadminlist.getName());
    }
}
