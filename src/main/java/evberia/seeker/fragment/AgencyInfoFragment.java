/*
 * Shows one agency's details and lets the user select or unselect it through a check icon. The
 * agency arrives as a Parcelable argument; onViewCreated fills the text views, sets the icon from
 * the agency's is_selected value and records the device time zone and current time. imageCheck
 * either sends an AgencyRequester or UncheckRequester built by getAgencyReqestDataSearch, or moves
 * straight to ConsentsFragment, and onEvent applies each result on the UI thread. After each
 * success, is_selectvalue and the agency's selected flag are kept in step.
 */
package evberia.seeker.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import evberia.seeker.R;
import evberia.seeker.activity.BaseActivity;
import evberia.seeker.activity.MainActivity;
import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.manager.LogManager;
import evberia.seeker.model.request.BaseRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.model.response.SaveAgencylist;
import evberia.seeker.model.response.Subadminlist;
import evberia.seeker.requester.AgencyRequester;
import evberia.seeker.requester.BackgroundExecutor;
import evberia.seeker.requester.UncheckRequester;
import evberia.seeker.util.CommonMethods;
import evberia.seeker.util.CommonUtil;
import evberia.seeker.util.DialogUtil;

import java.util.Calendar;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;

public class AgencyInfoFragment extends BaseFragment {
    
    /**
     * Argument key for the Parcelable agency that getInstance passes in.
     */
    private static final String SUB_ADMIN_LIST = "SUB_ADMIN_LIST";
    @BindView(R.id.txt_agency)
    TextView txt_agency;
    @BindView(R.id.txt_address1)
    TextView txt_address1;
    @BindView(R.id.txt_address2)
    TextView txt_address2;
    @BindView(R.id.txt_phone)
    TextView txt_phone;
    @BindView(R.id.txt_fax)
    TextView txt_fax;
    @BindView(R.id.txt_email)
    TextView txt_email;
    @BindView(R.id.img_check)
    ImageView img_check;

    @BindView(R.id.rl_progress_bar)
    RelativeLayout progressBar;

    /**
     * Selection state held as "1" or "0". For agencies other than id "1", it decides between the
     * uncheck path and the select path in imageCheck.
     */
    private String is_selectvalue;
    private Subadminlist subadminlist;
    private SaveAgencylist saveAgencylists;
    private String timeZone;
    /**
     * Captured once in onViewCreated, so each request sent from this screen carries the time the
     * view was created, not the time of the click.
     */
    private String currentDateTime;

    
    public static AgencyInfoFragment getInstance(Subadminlist subadminlist) {
        
        AgencyInfoFragment fragment = new AgencyInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(SUB_ADMIN_LIST,subadminlist);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stores the context that updateView and the dialogs use.
        this.context = context;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.agency_info_layout, container, false);
    }
    
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Without arguments the text views stay empty and subadminlist stays null.
        if(getArguments()!=null){
            subadminlist = getArguments().getParcelable(SUB_ADMIN_LIST);
            txt_agency.setText(subadminlist.getName());
            txt_address1.setText(subadminlist.getAddress_line_1());
            txt_address2.setText(subadminlist.getAddress_line_2());
            txt_phone.setText(subadminlist.getPhone());
            txt_fax.setText(subadminlist.getFax());
            txt_email.setText(subadminlist.getEmail());
            // Any value other than "1" counts as not selected, and the icon is left clickable.
            if(subadminlist.getIs_selected().equals("1")){
            img_check.setImageDrawable(getResources().getDrawable(R.drawable.check));
            is_selectvalue = "1";
            } else {
                is_selectvalue = "0";
                img_check.setImageDrawable(getResources().getDrawable(R.drawable.uncheck));
                img_check.setClickable(true);
                img_check.setEnabled(true);

            }
        }
        Calendar cal = Calendar.getInstance();
        TimeZone tz = cal.getTimeZone();
        // A zone ID string such as "Europe/London", sent as time_zone with each request.
        timeZone = tz.getID();
        currentDateTime = CommonMethods.getFormattedCurrentTime();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateView();
        Log.d("resume", "resume");
    }
    private void updateView() {
        if (context instanceof BaseActivity) {
            ((MainActivity) context).setToolbarTitle(getString(R.string.agencies_info), true);
            ((MainActivity) context).setBackVisibility(true);
        }
    }

    @OnClick(R.id.img_check)
    void imageCheck(){
        
        // Agency id "1" is handled on its own path. Once selected, the icon is disabled, so it
        // cannot be unselected here; when not selected, it is saved directly with no confirmation
        // and no consents step before the request.
        if(subadminlist.getId().equals("1")){
            if(subadminlist.getIs_selected().equals("1")){
                img_check.setClickable(false);
                img_check.setEnabled(false);
            }else{
                img_check.setClickable(true);
                img_check.setEnabled(true);
                CommonUtil.showProgressBar(progressBar);
                BackgroundExecutor.getInstance().execute(new AgencyRequester(getAgencyReqestDataSearch(subadminlist.getId())));
            }
        }else{
            
                // For other agencies, a selected one is unselected without showing the progress
                // bar; onEvent still handles the result.
                if (is_selectvalue.equals("1")) {
                    BackgroundExecutor.getInstance().execute(new UncheckRequester(getAgencyReqestDataSearch(subadminlist.getId())));
                } else {
                    // An unselected agency with a completed onboarding form needs confirmation
                    // before it is saved, and declining leaves the screen. Without a completed
                    // form, the user goes to ConsentsFragment and nothing is saved here.
                    if(subadminlist.getIs_onboarding_form_complete().equals("1")){
                        DialogUtil.formDialog(context,"Are you sure! \nYou want to apply signature copied to all forms for "+subadminlist.getName()+".", new DialogUtil.AlertDialogInterface.dialogOnBoardingListener() {
                            @Override
                            public void onNoClick() {
                                getActivity().onBackPressed();
                            }

                            @Override
                            public void onYesClick() {
                                CommonUtil.showProgressBar(progressBar);
                                BackgroundExecutor.getInstance().execute(new AgencyRequester(getAgencyReqestDataSearch(subadminlist.getId())));
                            }
                        });
                    }else{
                        replaceFragment(ConsentsFragment.getInstance(subadminlist.getName(), subadminlist.getId()), ConsentsFragment.TAG);
                    }
                }
            
       
        }
    }

    @Override
    @Subscribe
    public void onEvent(final EventObject eventObject) {
        if (eventObject == null) {
            return;
        }
        // View changes are posted to the UI thread, and the progress bar is hidden for every
        // event.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonUtil.hideProgressBar(progressBar);
                onHandleBaseEvent(eventObject);
                switch (eventObject.getId()) {
                    case EventConstant.SAVE_AGENCY_SERVICE_SUCCESS: {
                        LogManager.d(TAG, "agancy  success");
                        BaseResponse baseResponse = (BaseResponse) eventObject.getObject();
                        saveAgencylists = baseResponse.getResponse_data().getSaveAgencylist();
                        // Both the local flag and the agency object are updated, so a later click
                        // takes the uncheck path; the user is then sent on to ConsentsFragment.
                        is_selectvalue = "1";
                        subadminlist.setIs_selected("1");
                        img_check.setImageDrawable(getResources().getDrawable(R.drawable.check));
                        replaceFragment(ConsentsFragment.getInstance(subadminlist.getName(), subadminlist.getId()), ConsentsFragment.TAG);
                        break;
                    }
                    case EventConstant.SAVE_AGENCY_SERVICE_ERROR:
                        LogManager.d(TAG, "agancy error");
                        // If the payload is not a BaseResponse, the cast fails and only a stack
                        // trace is printed; no dialog is shown.
                        try {
                            BaseResponse baseResponse = (BaseResponse) eventObject.getObject();
                            DialogUtil.showOkButtonDialog(context, getString(R.string.error), baseResponse.getResponse_msg());
                        } catch (ClassCastException ignored) {
                            ignored.printStackTrace();
                        }
                        break;

                    case EventConstant.UNCHECK_AGENCY_SERVICE_SUCCESS: {
                        LogManager.d(TAG, "agancy  success");
                        BaseResponse baseResponse = (BaseResponse) eventObject.getObject();
                        saveAgencylists = baseResponse.getResponse_data().getSaveAgencylist();
                        // Returns the screen to the unselected state; no navigation follows.
                        is_selectvalue = "0";
                        subadminlist.setIs_selected("0");
                        img_check.setImageDrawable(getResources().getDrawable(R.drawable.uncheck));
                        break;
                    }
                    case EventConstant.UNCHECK_AGENCY__SERVICE_ERROR:
                        LogManager.d(TAG, "agancy error");
                        // Handled the same way as the save error.
                        try {
                            BaseResponse baseResponse = (BaseResponse) eventObject.getObject();
                            DialogUtil.showOkButtonDialog(context, getString(R.string.error), baseResponse.getResponse_msg());
                        } catch (ClassCastException ignored) {
                            ignored.printStackTrace();
                        }
                        break;

                }
            }
        });
    }

    /**
     * currentDateTime and timeZone are set in onViewCreated, so this method must not run before
     * it.
     */
    private BaseRequest getAgencyReqestDataSearch(String adminId) {
        BaseRequest baseRequest = new BaseRequest(false, true, false, false);
        baseRequest.setTime_zone(timeZone);
        baseRequest.setCurrent_date_time(currentDateTime);
        baseRequest.setAdmin_id(adminId);

        return baseRequest;
    }
}
