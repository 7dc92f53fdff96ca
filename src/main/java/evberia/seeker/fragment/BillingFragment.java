/*
 * Shows the billing details of one appointment and lets the user call the provider. newInstance
 * puts the appointment and service type in the argument bundle. onViewCreated reads them back
 * after view binding, and setFormData fills the text views from them. Tapping the call view
 * requests the phone permission. The result is routed through onRequestPermissionsResult to
 * PermissionsUtil, which calls back into the granted or denied method, and the granted one dials
 * the appointment's mobile number.
 */
package evberia.seeker.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import evberia.seeker.R;
import evberia.seeker.activity.BaseActivity;
import evberia.seeker.activity.MainActivity;
import evberia.seeker.enums.Service;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.manager.LogManager;
import evberia.seeker.model.response.AppointmentData;
import evberia.seeker.permission.PermissionRequest;
import evberia.seeker.permission.PermissionRequestHandler;
import evberia.seeker.permission.PermissionsUtil;
import evberia.seeker.util.CommonMethods;

import org.greenrobot.eventbus.Subscribe;

/**
 * BillingFragment
 * <p/>
 * Class which shows the billing details of an appointment.
 */
public class BillingFragment extends BaseFragment implements View.OnClickListener, PermissionRequest.RequestPhone {
    public static String TAG = "BillingFragment";

    /**
     * Bundle keys shared by newInstance and onViewCreated. Changing one side alone loses that
     * argument.
     */
    private static final String KEY_RIDE_ITEM = "appointment_data";

    private static final String KEY_SERVICE_TYPE = "servicetype";
  private Service service;


    @BindView(R.id.btn_makepayment)
    Button btn_makepayment;

    @BindView(R.id.txt_datetime)
    TextView txt_datetime;


    @BindView(R.id.txt_booking_id)
    TextView txt_booking_id;

    @BindView(R.id.txt_servicevale)
    TextView txt_servicevale;

    @BindView(R.id.txt_timevalue)
    TextView txt_timevalue;

    @BindView(R.id.txt_rupyeevalue)
    TextView txt_rupyeevalue;

    @BindView(R.id.txt_advancepaymentrupee)
    TextView txt_advancepaymentrupee;

    @BindView(R.id.txt_pendingpaymentrupee)
    TextView txt_pendingpaymentrupee;

    @BindView(R.id.txt_servicerupyeevalue)
    TextView txt_servicerupyeevalue;

    @BindView(R.id.price)
    TextView price;

    @BindView(R.id.txt_call)
    TextView txt_call;

    @BindView(R.id.txt_providernamevalue)
    TextView txt_providernamevalue;

    @BindView(R.id.txt_provideraddressvalue)
    TextView txt_provideraddressvalue;


    /**
     * Filled from the arguments in onViewCreated and read again when the phone permission is
     * granted.
     */
    private AppointmentData appointmentData;

    public static BillingFragment newInstance(Context context, AppointmentData appointmentData, Service serviceType) {
        Bundle bundle = new Bundle();
        BillingFragment fragment = new BillingFragment();
        // The appointment goes in as a Parcelable and the service as a Serializable, matching the
        // getParcelable and getSerializable calls that read them back.
        bundle.putParcelable(KEY_RIDE_ITEM, appointmentData);
        bundle.putSerializable(KEY_SERVICE_TYPE, serviceType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            ((MainActivity) context).setToolbarTitle(getString(R.string.title_billing), true);
            ((MainActivity) context).setBackVisibility(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_billing, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because setFormData writes to the @BindView fields, which are
        // null until bound.
        ButterKnife.bind(this, view);
        // Without arguments nothing is read, and the views keep their layout contents.
        if (getArguments() != null) {
            appointmentData = getArguments().getParcelable(KEY_RIDE_ITEM);
          service = (Service) getArguments().getSerializable(KEY_SERVICE_TYPE);

            setFormData(appointmentData);
        }    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the toolbar setup from onAttach on every resume, so the billing title and back
        // button return whenever this fragment becomes active again.
        if (context instanceof BaseActivity) {
            ((MainActivity) context).setToolbarTitle(getString(R.string.title_billing), true);
            ((MainActivity) context).setBackVisibility(true);

        }    }

    @Override
    public void onClick(View v) {

    }

    private void setFormData(AppointmentData appointmentData) {

        txt_datetime.setText(CommonMethods.getConvertedDate(appointmentData.getAppointment_datetime()));
        // The booking id is appended directly to the booking_id string, with no separator added.
        txt_booking_id.setText(context.getString(R.string.booking_id)+appointmentData.getAppointment_id());
        txt_servicevale.setText(appointmentData.getRequest_description());
        // Hours show as the count, a space and the hour string, so 2 hours read "2 " followed by
        // that string. The money lines below follow the same pattern with the dollar string first,
        // e.g. an amount of 150 shows as the dollar string, a space and 150.
        txt_timevalue.setText(appointmentData.getAppointment_hour() + " " + getString(R.string.hour));
        txt_rupyeevalue.setText(getString(R.string.dollar)+" "+appointmentData.getAmount());
        txt_servicerupyeevalue.setText(getString(R.string.dollar)+" " + appointmentData.getService_amount());
        price.setText(getString(R.string.dollar)+" " + appointmentData.getTotal_cost());
        txt_providernamevalue.setText(appointmentData.getName());
        txt_provideraddressvalue.setText(appointmentData.getService_address());

    }

    @OnClick(R.id.txt_call)
    void phoneCall() {
        // Asks for the phone permission with an empty second argument. The call itself happens
        // only in onPhonePermissionGranted.
        PermissionRequestHandler.requestPhone(this, "");
    }
    @OnClick(R.id.btn_makepayment)
    void makePayment() {

    }

    @Override
    public void onPhonePermissionGranted() {
        // ACTION_CALL places the call straight away rather than opening the dialer, which is why
        // this runs only after the phone permission is granted.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + appointmentData.getMobile()));
        startActivity(intent);
    }

    @Override
    public void onPhonePermissionDenied() {

    }


    @Override
    @Subscribe
    public void onEvent(EventObject event) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        LogManager.d(TAG, "onRequestPermissionResult()");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionsUtil receives this fragment as the callback, linking the system result to
        // onPhonePermissionGranted or onPhonePermissionDenied.
        PermissionsUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
}
}
