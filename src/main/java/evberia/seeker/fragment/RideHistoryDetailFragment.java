/*
 * Shows one appointment's details, either as a finished history entry or as an active service, and
 * wires up calling, tracking, forms, reviews, a video preview and a ride request button. The
 * appointment and a Service mode arrive in the arguments bundle that getInstance builds.
 * onViewCreated reads them, picks which controls are visible for that mode, fills the views
 * through setFormdata, and then starts a distance request and a video URL request on the
 * BackgroundExecutor. Their results come back as EventObject events to onEvent, which runs on the
 * UI thread and stores distance, time and videoURL for later clicks on track and the video
 * thumbnail. The static mDialog is shared by showOksButtonDialog and onDestroy, so that helper
 * never stacks a second dialog of its own.
 */
package evberia.seeker.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import evberia.seeker.R;
import evberia.seeker.activity.BaseActivity;
import evberia.seeker.activity.MainActivity;
import evberia.seeker.activity.VideoActivity;
import evberia.seeker.enums.Service;
import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.manager.LogManager;
import evberia.seeker.model.request.BaseRequest;
import evberia.seeker.model.request.ShowVideoRequest;
import evberia.seeker.model.response.AppointmentData;
import evberia.seeker.model.response.ResponseData;
import evberia.seeker.permission.PermissionRequest;
import evberia.seeker.permission.PermissionsUtil;
import evberia.seeker.requester.BackgroundExecutor;
import evberia.seeker.requester.DistanceRequestRequester;
import evberia.seeker.requester.GetVideoRequester;
import evberia.seeker.util.CommonMethods;
import evberia.seeker.util.CommonUtil;
import evberia.seeker.util.DialogUtil;
import evberia.seeker.util.GlideUtil;
import evberia.seeker.webservices.URLConstant;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.uber.sdk.android.core.UberButton;
import com.uber.sdk.android.rides.RideParameters;
import com.uber.sdk.android.rides.RideRequestButton;
import com.uber.sdk.android.rides.RideRequestButtonCallback;
import com.uber.sdk.rides.client.ServerTokenSession;
import com.uber.sdk.rides.client.SessionConfiguration;
import com.uber.sdk.rides.client.error.ApiError;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

public class RideHistoryDetailFragment extends BaseFragment implements PermissionRequest.RequestPhone, RideRequestButtonCallback {

    /**
     * Log tag, and also the back stack tag this screen can be known by.
     */
    public static String TAG = "RideHistoryDetailFragment";
    /**
     * Bundle key for the Parcelable AppointmentData; KEY_SERVICE_TYPE holds the Service mode as a
     * Serializable.
     */
    private static final String KEY_RIDE_ITEM = "appointment_id";
    private static final String KEY_SERVICE_TYPE = "servicetype";
    /**
     * Request code passed to requestPermissions for CALL_PHONE and handed back in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_PHONE_CALL = 140;
    private AppointmentData appointmentData;
    private Service service;
    /**
     * Presigned video URL. It stays null until a VIDEO_SUCCESS event arrives, and showVideo checks
     * for that null.
     */
    String videoURL;
    public static Dialog mDialog;
    @BindView(R.id.img_userprofile)
    ImageView img_userprofile;

    @BindView(R.id.txt_status)
    TextView txt_status;
    @BindView(R.id.txt_datetime)
    TextView txt_datetime;
    @BindView(R.id.price)
    TextView price;

    @BindView(R.id.txt_datevalue)
    TextView txt_datevalue;
    @BindView(R.id.txt_timevalue)
    TextView txt_timevalue;

    @BindView(R.id.paydiscriptionvalue)
    TextView paydiscriptionvalue;

    @BindView(R.id.txt_total)
    TextView txt_total;

    @BindView(R.id.txt_service_namevalue)
    TextView txt_service_namevalue;

    @BindView(R.id.txt_service_discriptionvalue)
    TextView txt_service_discriptionvalue;

    @BindView(R.id.txt_providername)
    TextView txt_providername;

    @BindView(R.id.btn_track)
    Button btn_track;
    @BindView(R.id.btn_call)
    Button btn_call;
    @BindView(R.id.txt_booking_id)
    TextView txt_booking_id;
    @BindView(R.id.seekerAddress)
    TextView seekerAddress;
    @BindView(R.id.provider_detail)
    TextView provider_detail;
    @BindView(R.id.layout_customer)
    RelativeLayout layout_customer;
    @BindView(R.id.provider_review)
    TextView provider_review;
    @BindView(R.id.btn_form)
    Button btn_form;
    @BindView(R.id.btn_rebook)
    Button btn_rebook;
    @BindView(R.id.btn_ratereview)
    Button btn_ratereview;
    @BindView(R.id.lay_button)
    LinearLayout lay_button;

    @BindView(R.id.txt_clock)
    TextView txt_clock;
    @BindView(R.id.txt_clockin)
    TextView txt_clockin;
    @BindView(R.id.txt_clockout)
    TextView txt_clockout;
    @BindView(R.id.txt_clockIntime)
    TextView txt_clockIntime;
    @BindView(R.id.txt_clockinVal)
    TextView txt_clockinVal;
    @BindView(R.id.txt_clockoutVal)
    TextView txt_clockoutVal;
    @BindView(R.id.frame)
    FrameLayout frame;
    @BindView(R.id.rl_progress_bar)
    RelativeLayout progressBar;
    @BindView(R.id.btn_video)
    ImageView btn_video;
    @BindView(R.id.btn_play)
    ImageView btn_play;

    @BindView(R.id.ratingbar)
    RatingBar ratingbar;

    @BindView(R.id.uber_button_black)
    RideRequestButton blackButton;

    /**
     * Request codes that onActivityResult compares against to tell an image result from a video
     * result.
     */
    int AWS_IMAGE_REQUEST_CODE = 123;
    int AWS_VIDEO_REQUEST_CODE = 124;
    /**
     * Distance and time are filled only by a DISTANCE_SUCCESS event. If track is tapped before
     * that event arrives, both are still null when passed on.
     */
    private String distance;
    private String time;

    public RideHistoryDetailFragment() {}

    /**
     * Puts the appointment and mode in the arguments bundle rather than in fields, so the system
     * can recreate the fragment with the same data.
     */
    public static RideHistoryDetailFragment getInstance(AppointmentData data, Service service) {
        RideHistoryDetailFragment rideHistoryDetailFragment = new RideHistoryDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_RIDE_ITEM, data);
        bundle.putSerializable(KEY_SERVICE_TYPE, service);
        rideHistoryDetailFragment.setArguments(bundle);
        return rideHistoryDetailFragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
       // Turns on the host's back control as soon as the fragment is attached, before the view
       // exists.
       if (context instanceof BaseActivity) {
         ((MainActivity)context).setBackVisibility(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ride_history_detail, container, false);
    }

    /**
     * Fixed pickup and dropoff details for the ride request button. Both points use the same
     * latitude and longitude pair.
     */
    private static final String PICKUP_NICK = "Uber HQ";
    private static final String PICKUP_ADDR = "noida sector 78";

    private static final String UBERX_PRODUCT_ID = "a1111c8c-c720-46c3-8534-2fcdd730040d";
    private static final Double PICKUP_LAT = 28.539106;
    private static final Double PICKUP_LONG = 77.396281;
    private static final Double DROPOFF_LAT = 28.539106;
    private static final Double DROPOFF_LONG = 77.396281;
    private static final String DROPOFF_NICK = "Embarcadero";
    private static final String DROPOFF_ADDR = "Delhi";
    private static final int WIDGET_REQUEST_CODE = 1234;
    private static final String ERROR_LOG_TAG = "UberSDK-SampleActivity";
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before any @BindView field is touched below.
        ButterKnife.bind(this, view);

        if (getArguments() != null) {
            appointmentData = getArguments().getParcelable(KEY_RIDE_ITEM);
            service = (Service) getArguments().getSerializable(KEY_SERVICE_TYPE);
            // History mode shows the clock-in and clock-out rows and hides the call, track and
            // form buttons. The active mode below does the reverse and labels the status as in
            // process.
            if (service == Service.HISTORY_SERVICE) {
                txt_clockin.setVisibility(View.VISIBLE);
                txt_clockinVal.setVisibility(View.VISIBLE);
                txt_clockout.setVisibility(View.VISIBLE);
                txt_clockoutVal.setVisibility(View.VISIBLE);
                txt_clockinVal.setText(CommonMethods.getConvertAMandPMWithDate(appointmentData.getUser_clockin_datetime()));
                txt_clockoutVal.setText(CommonMethods.getConvertAMandPMWithDate(appointmentData.getUser_clockout_datetime()));
                btn_call.setVisibility(View.GONE);
                btn_track.setVisibility(View.GONE);
                btn_form.setVisibility(View.GONE);
                lay_button.setVisibility(View.VISIBLE);
                btn_rebook.setVisibility(View.GONE);
                // A non-empty user rating hides the rate button. Otherwise it shows only for
                // status "1". For example, rating "" with status "1" shows it, and rating "4" with
                // status "1" hides it.
                if (appointmentData.getRating() != null && !appointmentData.getRating().equalsIgnoreCase("")) {
                    btn_ratereview.setVisibility(View.GONE);
                } else if(appointmentData.getStatus().equalsIgnoreCase("1")) {
                    btn_ratereview.setVisibility(View.VISIBLE);
                } else {
                    btn_ratereview.setVisibility(View.GONE);
                }
            } else {
                btn_call.setVisibility(View.VISIBLE);
                // A caregiver latitude of exactly "0" hides track and form. INVISIBLE rather than
                // GONE keeps their space in the layout.
                if (appointmentData.getCaregiver_current_lat().equalsIgnoreCase("0")) {
                    btn_track.setVisibility(View.INVISIBLE);
                    btn_form.setVisibility(View.INVISIBLE);
                } else {
                    btn_track.setVisibility(View.VISIBLE);
                    btn_form.setVisibility(View.VISIBLE);
                }
                lay_button.setVisibility(View.GONE);
                txt_status.setText(context.getResources().getString(R.string.inprocess));
                txt_status.setTextColor(context.getResources().getColor(R.color.green));
            }

            // The toolbar title depends on the mode; both branches keep the back control visible.
            if (context instanceof BaseActivity) {
                if (service == Service.HISTORY_SERVICE) {
                    ((MainActivity)context).setToolbarTitle(getString(R.string.title_history_detail),true);
                    ((MainActivity)context).setBackVisibility(true);
                } else {
                    ((MainActivity)context).setToolbarTitle(getString(R.string.title_active_service_detail),true);
                    ((MainActivity)context).setBackVisibility(true);
                }
            }

            // Must run after service is assigned, because setFormdata reads that field to decide
            // the status styling.
            setFormdata(appointmentData);
        }
        // Asks for the distance between the caregiver and the service location; the answer comes
        // back as a DISTANCE_SUCCESS or DISTANCE_ERROR event.
        getDistanceData();
        // Requests the appointment's video by id; a VIDEO_SUCCESS event later carries the
        // presigned URL.
        ShowVideoRequest videoRequest = new ShowVideoRequest();
        videoRequest.setAppointment_id(appointmentData.getAppointment_id());
        BackgroundExecutor.getInstance().execute(new GetVideoRequester(videoRequest));

        // The session is built only from URLConstant values and authenticates the ride request
        // button with a server token, not a user login.
        SessionConfiguration config = new SessionConfiguration.Builder()
                .setRedirectUri(URLConstant.REDIRECT_URI)
                .setClientId(URLConstant.CLIENT_ID)
                .setServerToken(URLConstant.SERVER_TOKEN)
                .build();


                ServerTokenSession session = new ServerTokenSession(config);

                RideParameters rideParams = new RideParameters.Builder()
                .setPickupLocation(PICKUP_LAT, PICKUP_LONG, PICKUP_NICK, PICKUP_ADDR)
                .setDropoffLocation(DROPOFF_LAT, DROPOFF_LONG, DROPOFF_NICK, DROPOFF_ADDR)
                .build();

        // Relabels the button by reaching the UberButton that the RideRequestButton holds as its
        // first child view.
        UberButton uberButton = (UberButton) blackButton.getChildAt(0);
        uberButton.setText("UBER");
        uberButton.setTextSize(10);

        // Parameters, session and callback are set before loadRideInformation, so the load uses
        // them and reports to this fragment's onRideInformationLoaded or onError.
        blackButton.setRideParameters(rideParams);
        blackButton.setSession(session);
        blackButton.setCallback(this);
        blackButton.loadRideInformation();



    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * mDialog is static and holds the activity's context, so it is let go with this screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }



    /**
     * Fills the shared views from the appointment; the mode-specific visibility was already set in
     * onViewCreated.
     */
    private void setFormdata(AppointmentData data) {
        txt_datetime.setText(CommonMethods.getConvertAMandPMWithDate(data.getAppointment_datetime()));
        txt_booking_id.setText(context.getString(R.string.booking_id) + data.getAppointment_id());
        provider_review.setText(getString(R.string.txt_reviews) + "(" + data.getTotal_review() + ")");
        seekerAddress.setText(data.getService_address());
        // The converted date string is split on spaces further down, and only its first piece is
        // shown as the date. A value of the form date, space, time keeps just the date part.
        String dateWithTime = CommonMethods.getConvertedDate(data.getAppointment_datetime());
        // Status "21" is the only one that shows the clock-in row in this method.
        if (data.getStatus().equals("21")) {
            txt_clock.setVisibility(View.VISIBLE);
            txt_clockIntime.setVisibility(View.VISIBLE);
            txt_clockIntime.setText(CommonMethods.getConvertAMandPMWithDate(data.getUser_clockin_datetime()));
        }

        // Credit card payment "1" shows the total with a dollar prefix; any other value hides the
        // total and labels the payment as cash.
        if (data.getCreditcard_payment().equals("1")) {
            txt_total.setVisibility(View.VISIBLE);
            price.setVisibility(View.VISIBLE);
            price.setText(context.getString(R.string.dollar) + data.getTotal_cost());
            paydiscriptionvalue.setText(R.string.credit_payment);
        } else {
            txt_total.setVisibility(View.GONE);
            price.setVisibility(View.GONE);
            paydiscriptionvalue.setText(context.getString(R.string.cash_payment));
        }
        String time = CommonMethods.getConvertAMandPM(data.getAppointment_datetime());
        String date = dateWithTime.split(" ")[0];


        txt_datevalue.setText(date);
        txt_timevalue.setText(time);
        txt_service_discriptionvalue.setText(data.getRequest_description());
        txt_service_namevalue.setText(data.getCategory_name());
        txt_providername.setText(data.getName() + " " + data.getLastname());

        GlideUtil.loadImageCirculer(context, img_userprofile, CommonMethods.getProviderImageUrl(data.getProfile_pic()));

        // Only history mode restyles the status here. Status "1" is shown in green with the
        // customer section visible. Status "50" uses the auto-reject text, and every other status
        // shows its server text in the accent color with that section hidden.
        if (service == Service.HISTORY_SERVICE) {
            if (data.getStatus().equalsIgnoreCase("1")) {
                txt_status.setText(data.getStatus_text_value());
                txt_status.setTextColor(context.getResources().getColor(R.color.green));
                layout_customer.setVisibility(View.VISIBLE);
                provider_detail.setVisibility(View.VISIBLE);
                frame.setVisibility(View.GONE);
                provider_review.setVisibility(View.GONE);
            } else if (data.getStatus().equalsIgnoreCase("50")) {
                txt_status.setText(context.getString(R.string.txt_auto_reject));
                txt_status.setTextColor(context.getResources().getColor(R.color.colorAccent));
                layout_customer.setVisibility(View.GONE);
                provider_detail.setVisibility(View.GONE);
                frame.setVisibility(View.GONE);
                provider_review.setVisibility(View.GONE);
            } else {
                txt_status.setText(data.getStatus_text_value());
                txt_status.setTextColor(context.getResources().getColor(R.color.colorAccent));
                layout_customer.setVisibility(View.GONE);
                provider_detail.setVisibility(View.GONE);
                frame.setVisibility(View.GONE);
                provider_review.setVisibility(View.GONE);
            }
        }

        // The user's own rating is applied after the provider rating, so when both are present the
        // user's value is what the bar shows. A non-numeric string makes parseFloat throw
        // NumberFormatException.
        if (data.getServiceprovider_rating() != null && !data.getServiceprovider_rating().equalsIgnoreCase("")) {
            ratingbar.setIsIndicator(true);
            ratingbar.setRating(Float.parseFloat(data.getServiceprovider_rating()));
        }

        if (data.getRating() != null && !data.getRating().equalsIgnoreCase("")) {
            ratingbar.setIsIndicator(true);
            ratingbar.setRating(Float.parseFloat(data.getRating()));
        }
    }

    /**
     * Receives results posted by the requesters. Work moves to the UI thread because every branch
     * touches views or shows dialogs.
     */
    @Subscribe
    public void onEvent(final EventObject eventObject) {
        LogManager.d(TAG, "onEvent method called");
        // A null event is dropped before the progress bar is touched.
        if (eventObject == null) {
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The progress bar is hidden for every event, including ones this switch does not
                // handle, and the base class gets to handle the event first.
                CommonUtil.hideProgressBar(progressBar);
                onHandleBaseEvent(eventObject);
                switch (eventObject.getId()) {
                    case EventConstant.AWS_APPOINTMENT_ERROR:
                        LogManager.d(TAG, "login error");
                        // For the error events, the event object is expected to be the error
                        // message string shown in the dialog.
                        String imageUploadError = (String) eventObject.getObject();
                        DialogUtil.showOkButtonDialog(context, getString(R.string.txt_message), imageUploadError);
                        break;
                    case EventConstant.DISTANCE_SUCCESS:
                        LogManager.d(TAG, "Distance  success");
                        // Stores the distance and time for track(). Nothing on screen changes
                        // here.
                        ResponseData data = (ResponseData) eventObject.getObject();
                        distance = data.getDistance();
                        time = data.getTime();
                        break;
                    case EventConstant.DISTANCE_ERROR:
                        LogManager.d(TAG, "Distance error");
                        break;
                    case EventConstant.AWS_APPOINTMENT_SUCCESS:
                        DialogUtil.showOkButtonDialog(context, getString(R.string.txt_message), getString(R.string.img_uploaded));
                        break;
                    // Keeps the presigned video URL for showVideo and pulls a preview frame from
                    // it. The frame extraction reads the remote source, so it runs on the
                    // background executor and only the frame is shown on the UI thread.
                    case EventConstant.VIDEO_SUCCESS:
                        // Both upload error cases and this one cast the payload without a check,
                        // so the requester must post a ResponseData for this id.
                        ResponseData responseData = (ResponseData) eventObject.getObject();
                        videoURL = responseData.getpresignedUrl();
                        final String frameURL = videoURL;
                        BackgroundExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // This runs off the UI thread. Any failure, including the
                                    // Throwable from retrieveVideoFrameFromVideo, is only printed,
                                    // so the thumbnail and play icon just stay unchanged.
                                    final Bitmap frame = retrieveVideoFrameFromVideo(frameURL);
                                    ThreadUtils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            btn_video.setImageBitmap(frame);
                                            btn_play.setVisibility(View.VISIBLE);
                                        }
                                    });
                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            }
                        });
                        break;

                    case EventConstant.AWS_VIDEO_APPOINTMENT_SUCCESS:
                        DialogUtil.showOkButtonDialog(context, getString(R.string.txt_message), getString(R.string.video_uploaded));
                        break;
                    case EventConstant.AWS_VIDEO_APPOINTMENT_ERROR:
                        String videoUploadError = (String) eventObject.getObject();
                        DialogUtil.showOkButtonDialog(context, getString(R.string.txt_message), videoUploadError);
                        break;
                }

            }
        });
    }

    @OnClick(R.id.btn_form)
    void showDocumentation() {
        // Opens the documentation form for this appointment by id in place of this screen.
        replaceFragment(FormServiceFragment.newInstance(context, appointmentData.getAppointment_id()), TrackFragment.TAG);
    }


    @OnClick(R.id.btn_track)
    void track(){
        // Hands the whole appointment plus the last known distance and time to the tracking
        // screen.
        replaceFragment(TrackFragment.newInstance(context,appointmentData,distance,time),TrackFragment.TAG);
    }


    @OnClick(R.id.btn_ratereview)
    void rateReview() {
        // Opens the rating screen for this appointment; the button is only visible in history mode
        // with status "1" and no rating.
        replaceFragment(NewRateReviewFragment.newInstance(context, appointmentData), NewRateReviewFragment.TAG);
    }

    @OnClick(R.id.btn_rebook)
    void rebookRequest() {

    }

    /**
     * Queues the distance request on the shared executor; the call returns at once and the result
     * arrives through onEvent.
     */
    private void getDistanceData(){
      BackgroundExecutor.getInstance().execute(new DistanceRequestRequester
            (getRequestData()));
}

    /**
     * Point 1 is the caregiver's current position and point 2 is the service address position,
     * both passed as the strings stored in the appointment.
     */
    private BaseRequest getRequestData() {
    BaseRequest baseRequest = new BaseRequest(false,true,false,false);
    baseRequest.setLat1(appointmentData.getCaregiver_current_lat());
    baseRequest.setLong1(appointmentData.getCaregiver_current_lng());
    baseRequest.setLat2(appointmentData.getService_latitude());
    baseRequest.setLong2(appointmentData.getService_longitude());
    return baseRequest;
}


    @OnClick(R.id.btn_video)
    void showVideo() {
        // Before VIDEO_SUCCESS arrives, or if it never does, a tap shows the "not able" message
        // instead of starting VideoActivity.
        if (videoURL != null) {
            Intent intent = new Intent(context, VideoActivity.class);
            intent.putExtra("video", videoURL);
            startActivity(intent);
        } else {
            showOksButtonDialog(getContext(), getString(R.string.message), getString(R.string.video_not_able));
        }
    }

    /**
     * Called after CALL_PHONE is granted at runtime. ACTION_CALL places the call directly, unlike
     * the dialer intent used when the permission was already held.
     */
    @Override
    public void onPhonePermissionGranted() {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + appointmentData.getMobile()));
        startActivity(intent);
    }

    @Override
    public void onPhonePermissionDenied() {

    }

    @OnClick(R.id.btn_call)
    void phoneCall() {

        // Without CALL_PHONE the permission is requested and no call starts on this tap. With it,
        // ACTION_DIAL opens the dialer with the number filled in.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PHONE_CALL);
        } else {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + appointmentData.getMobile()));
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        LogManager.d(TAG, "onRequestPermissionResult()");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to PermissionsUtil with this fragment as the RequestPhone listener that
        // has the granted and denied callbacks.
        PermissionsUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent skips everything, including the Cancelled toast, even when the
        // result code is RESULT_CANCELED.
        if (data != null) {
            if (requestCode == AWS_IMAGE_REQUEST_CODE) {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // For an OK image result, the progress bar is shown and the content Uri is
                        // resolved to a file path, which is only printed.
                        CommonUtil.showProgressBar(progressBar);
                        Uri selectedImage = data.getData();
                        String path = getPath(context, selectedImage);
                        System.out.println("Image Path : " + path);

                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    Toast.makeText(context, "Cancelled", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == AWS_VIDEO_REQUEST_CODE) {
                // A video result, whatever its result code, only shows the progress bar; it stays
                // until the next event reaches onEvent.
                CommonUtil.showProgressBar(progressBar);
            }
        }
    }

    /**
     * Resolves a content Uri to the file path in the DATA column. Returns null if the query
     * returns no cursor, no rows or no DATA column. The cursor is closed whenever one was returned.
     */
    public static String getPath(Context context, Uri uri) {
        String result = null;
        String[] proj = {MediaStore.Files.FileColumns.DATA};
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        if (cursor != null) {
            // getColumnIndex gives -1 if the provider does not expose the DATA column.
            int column_index = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            if (column_index >= 0 && cursor.moveToFirst()) {
                result = cursor.getString(column_index);
            }
            cursor.close();
        }
        return result;
    }

    /**
     * Returns without doing anything while a dialog from this helper is still showing, so repeated
     * taps do not stack dialogs. The button dismisses through the static field, which is also what
     * lets onDestroy close it.
     */
    public static void showOksButtonDialog(Context context, String title, String message) {

        if (mDialog != null && mDialog.isShowing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message)
                .setTitle(title)
                .setPositiveButton(R.string.oks, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        mDialog.dismiss();
                    }
                });
        mDialog = builder.create();
        mDialog.show();
    }

    /**
     * Returns one frame of the video at the given path or URL, or null if the retriever finds
     * none. Any Exception is wrapped in a Throwable that carries the original message, and the
     * retriever is released in finally on every path.
     */
    @SuppressLint("NewApi")
    public static Bitmap retrieveVideoFrameFromVideo(String videoPath) throws Throwable {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;

        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            // The overload that takes a header map reads network URLs; an empty map sends no extra
            // headers.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            else
                mediaMetadataRetriever.setDataSource(videoPath);
            // Without a time argument, the retriever picks a representative frame of its own
            // choosing.
            bitmap = mediaMetadataRetriever.getFrameAtTime();
        } catch (Exception e) {

            e.printStackTrace();
            throw new Throwable("Exception in retriveVideoFrameFromVideo(String videoPath)"
                    + e.getMessage());
        } finally {
            if (mediaMetadataRetriever != null) {
                mediaMetadataRetriever.release();
            }
        }
        return bitmap;
    }

    @Override
    public void onRideInformationLoaded() {
    }

    @Override
    public void onError(ApiError apiError) {
    }
    /**
     * Connection or other non-API failures from the ride button's load show a long toast; API
     * errors go to the other overload.
     */
    @Override
    public void onError(Throwable throwable) {
        Toast.makeText(context, "Connection error", Toast.LENGTH_LONG).show();
    }

    public enum ClickItemType {
        USER_IMAGE, UPLOAD_AWS_IMAGE, UPLOAD_AWS_VIDEO
    }
}
