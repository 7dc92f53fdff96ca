/*
 * Shows the details of one requested service appointment and lets the user cancel it. getInstance
 * stores the AppointmentData and Service in the fragment arguments. onViewCreated binds the views,
 * reads both values back and fills the labels through setFormdata. The cancel button opens a
 * reason dialog, turns the chosen reason into a CancelRequest and runs a CancelRequester on the
 * BackgroundExecutor. The outcome comes back later through onEvent: on success it reloads the
 * calendar fragment and navigates back, and on failure it shows a toast. appointmentData links the
 * form fill and the cancel request, so cancelling depends on onViewCreated having found arguments.
 */
package evberia.seeker.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import evberia.seeker.R;
import evberia.seeker.activity.BaseActivity;
import evberia.seeker.activity.MainActivity;
import evberia.seeker.enums.CANCELREQUEST;
import evberia.seeker.enums.Service;
import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.model.request.CancelRequest;
import evberia.seeker.model.response.AppointmentData;
import evberia.seeker.requester.BackgroundExecutor;
import evberia.seeker.requester.CancelRequester;
import evberia.seeker.util.CommonMethods;
import evberia.seeker.util.CommonUtil;
import evberia.seeker.util.ConstantUtil;
import evberia.seeker.util.DialogUtil;
import evberia.seeker.util.FragmentFactory;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class RequestServiceDetailFragment extends BaseFragment{
    /**
     * Argument keys shared by getInstance, which writes them, and onViewCreated, which reads them;
     * both sides must use the same constants or the lookups return null.
     */
    private static final String KEY_RIDE_ITEM = "appointment_id";
    private static final String KEY_SERVICE_TYPE = "servicetype";
    /**
     * Passed as the fragment tag by RequestServiceFragment when it calls replaceFragment to open
     * this screen.
     */
    public static String TAG = RequestServiceDetailFragment.class.getSimpleName();
    @BindView(R.id.txt_datetime)
    TextView txt_datetime;
    @BindView(R.id.txt_booking_id)
    TextView txt_booking_id;
    @BindView(R.id.txt_datevalue)
    TextView txt_datevalue;
    @BindView(R.id.txt_timevalue)
    TextView txt_timevalue;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.paydiscriptionvalue)
    TextView paydiscriptionvalue;
    @BindView(R.id.seekerAddress)
    TextView seekerAddress;
    @BindView(R.id.txt_total)
    TextView txt_total;
    @BindView(R.id.txt_service_discriptionvalue)
    TextView txt_service_discriptionvalue;
    @BindView(R.id.txt_service_namevalue)
    TextView txt_service_namevalue;
    @BindView(R.id.btn_cancel)
    Button btn_cancel;
    @BindView(R.id.rl_progress_bar)
    RelativeLayout progressBar;
    /**
     * Null until onViewCreated runs with arguments; cancelRequest reads the appointment id from
     * it, so a cancel needs this to be set.
     */
    private AppointmentData appointmentData;
    /**
     * Service type given at creation and restored next to the appointment from the same arguments
     * Bundle.
     */
    private Service service;
    /**
     * Data travels in the arguments Bundle instead of constructor fields, because the arguments
     * survive when the system recreates the fragment and are read back in onViewCreated.
     */
    public static RequestServiceDetailFragment getInstance(AppointmentData appointmentData, Service service){
        RequestServiceDetailFragment fragment = new RequestServiceDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_RIDE_ITEM, appointmentData);
        args.putSerializable(KEY_SERVICE_TYPE, service);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            ((MainActivity) context).setToolbarTitle(getString(R.string.title_requested_service_detail), true);
            ((MainActivity) context).setBackVisibility(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_request_service_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before setFormdata, because every bound TextView field is still null until
        // ButterKnife binds it.
        ButterKnife.bind(this, view);
        // Without arguments no label is filled and appointmentData stays null.
        if (getArguments() != null) {
            appointmentData = getArguments().getParcelable(KEY_RIDE_ITEM);
            service = (Service) getArguments().getSerializable(KEY_SERVICE_TYPE);
            setFormdata(appointmentData);
        }
    }
    // Set data from History requested service
    private void setFormdata(AppointmentData item) {
         txt_datetime.setText(CommonMethods.getConvertAMandPMWithDate(item.getAppointment_datetime()));
        txt_booking_id.setText(context.getString(R.string.booking_id)+item.getAppointment_id());
        seekerAddress.setText(item.getService_address());
        // The converted string is split on spaces, and the first piece is taken as the date; this
        // expects at least one space, because parts[1] is read on the next lines.
        String dateWithTime = CommonMethods.getConvertedDate(item.getAppointment_datetime());
        // Only the exact string "1" counts as card payment; it shows the total row with
        // R.string.dollar placed before the total cost. Any other value hides both price views and
        // labels the payment as cash.
        if(item.getCreditcard_payment().equals("1")){
            txt_total.setVisibility(View.VISIBLE);
            price.setVisibility(View.VISIBLE);
            price.setText(context.getString(R.string.dollar)+item.getTotal_cost());
            paydiscriptionvalue.setText(R.string.credit_payment);
        }else{
            txt_total.setVisibility(View.GONE);
            price.setVisibility(View.GONE);
            paydiscriptionvalue.setText(context.getString(R.string.cash_payment));
        }
        // The displayed time comes from getConvertAMandPM on the raw datetime, not from the split
        // pieces below.
        String time = CommonMethods.getConvertAMandPM(item.getAppointment_datetime());
        String[] parts = dateWithTime.split(" ");
        String date = parts[0]; // Date
        String timePart = parts[1]; // Time
        txt_datevalue.setText(date);
        txt_timevalue.setText(time);
        txt_service_namevalue.setText(item.getCategory_name());
        txt_service_discriptionvalue.setText(item.getRequest_description());
    }

    // on Click listener

    @OnClick(R.id.btn_cancel)
    void cancelRequest() {
        // The reasons offered in the dialog come from ConstantUtil; the callback receives
        // whichever CancelRequest the user picks.
        ArrayList<CancelRequest> list = ConstantUtil.getCancelData(context);
        DialogUtil.CancelRequestDialog(context, list, new DialogUtil.AlertDialogInterface.CancelRequestInterface() {
            @Override
            public void onButtonClick(CancelRequest cancelRequest) {
                // The progress bar shown here is hidden again in onEvent when the response event
                // arrives.
                CommonUtil.showProgressBar(progressBar);
                BackgroundExecutor.getInstance().execute(new CancelRequester(getRequestData(cancelRequest)));
            }

            // Cancel Request
            private CancelRequest getRequestData(CancelRequest cancelRequest) {
                // Fills in the chosen reason object itself instead of building a new one: the
                // appointment id, the reason's own cancel_id as the cancel reason, and the
                // CANCELREQUEST status value.
                cancelRequest.setAppointment_id(appointmentData.getAppointment_id());
                cancelRequest.setCancel_reason(cancelRequest.getCancel_id());
                cancelRequest.setStatus(CANCELREQUEST.CANCELREQUEST.value);

                return cancelRequest;
            }
        });
    }

    @Override
    @Subscribe
    public void onEvent(final EventObject eventObject) {
        if (eventObject == null) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hidden for every delivered event, even ids this switch ignores;
                // onHandleBaseEvent lets BaseFragment handle its shared events first.
                CommonUtil.hideProgressBar(progressBar);
                onHandleBaseEvent(eventObject);

                switch (eventObject.getId()) {
                    case EventConstant.CANCEL_SUCCESS: // Cancel request sucess
                        // Refreshes the calendar list before going back, so the cancelled
                        // appointment is gone when that screen shows again.
                        refreshPage();
                        FragmentFactory.gotolastoneFragment(context);
                        break;

                    case EventConstant.CANCEL_error: // Cancel request failure
                        // The error payload must be a String message; any other type would fail
                        // this cast.
                        CommonMethods.showShortToast(context, (String) eventObject.getObject());
                        break;
                }
            }
        });
    }

    /**
     * Walks the fragment manager's fragments and stops at the first
     * RequestServiceCalendarFragment. It asks that fragment to reload its history, clears the
     * admin_id statics of the three calendar fragment classes and hides the main menu image. If no
     * such fragment is present, nothing changes.
     */
    private void refreshPage() {
        ArrayList<Fragment> list = (ArrayList<Fragment>) getFragmentManager().getFragments();
        if (list != null) {
            for (Fragment fragment : list) {
                if (fragment instanceof RequestServiceCalendarFragment) {
                    ((RequestServiceCalendarFragment) fragment).getHistoryFromServer();
                    RequestServiceCalendarFragment.admin_id= "";
                    ActiveServiceCalendarFragment.admin_id ="";
                    CalendarFragment.admin_id ="";
                    MainActivity.img_menu.setVisibility(View.GONE);
                    break;
                }
            }
        }
    }
}
