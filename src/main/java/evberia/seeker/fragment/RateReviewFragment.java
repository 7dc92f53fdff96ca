/*
 * Shows a rating-and-review form for one appointment and sends the review to the server.
 * newInstance stores the appointment in the arguments bundle, and onViewCreated binds the views,
 * reads the appointment back and pre-fills the form through setFormData. A click on submit checks
 * the star rating and the review text, shows the progress overlay and hands a RateReviewRequester
 * to BackgroundExecutor. The result arrives later as an EventObject in onEvent, which hides the
 * overlay and reacts to the success or error id on the UI thread.
 */
package evberia.seeker.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import evberia.seeker.R;
import evberia.seeker.activity.BaseActivity;
import evberia.seeker.activity.MainActivity;
import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.model.request.RateReviewRequest;
import evberia.seeker.model.response.AppointmentData;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.requester.BackgroundExecutor;
import evberia.seeker.requester.RateReviewRequester;
import evberia.seeker.util.CommonMethods;
import evberia.seeker.util.CommonUtil;
import evberia.seeker.util.DialogUtil;
import evberia.seeker.util.FragmentFactory;
import evberia.seeker.util.GlideUtil;

import org.greenrobot.eventbus.Subscribe;

public class RateReviewFragment extends BaseFragment {
    public static String TAG = "RateReviewFragment";
    /**
     * Bundle key that newInstance writes and onViewCreated reads; both must use the same key or
     * the appointment is not found.
     */
    private static final String KEY_RIDE_ITEM = "appointment_data";
    private AppointmentData appointmentData;

    @BindView(R.id.img_userimage)
    ImageView img_userimage;

    @BindView(R.id.edt_writereview)
    EditText edt_writereview;

    @BindView(R.id.ratingbar)
    RatingBar ratingbar;

    @BindView(R.id.rl_progress_bar)
    RelativeLayout progressBar;

    @BindView(R.id.btn_submit)
    Button btn_submit;


    /**
     * Set from the rating bar on each submit click and read by getRateReviewData, so it must be
     * assigned before the request is built.
     */
    private  float rating = 0f;

    public static RateReviewFragment newInstance(Context context, AppointmentData appointmentData) {
        Bundle args = new Bundle();
        RateReviewFragment fragment = new RateReviewFragment();
        args.putParcelable(KEY_RIDE_ITEM,appointmentData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            ((MainActivity) context).setToolbarTitle(getString(R.string.title_rate_review), true);
            ((MainActivity) context).setBackVisibility(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rate_review, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // When no arguments were set, appointmentData stays null and setFormData is skipped.
        if (getArguments() != null) {
            appointmentData = getArguments().getParcelable(KEY_RIDE_ITEM);
            setFormData(appointmentData);
        }
    }

    private void setFormData(AppointmentData appointmentData) {
        GlideUtil.loadImageCirculer(context, img_userimage, CommonMethods.getProviderImageUrl(appointmentData.getProfile_pic()));
        // A missing or empty rating means the appointment has not been rated yet, so submit stays
        // visible; otherwise the stored value, e.g. "4.5", is parsed into 4.5 stars and submit is
        // hidden so no second review can be sent from this screen.
        if (appointmentData.getRating()==null|| appointmentData.getRating().equalsIgnoreCase("")){
            btn_submit.setVisibility(View.VISIBLE);
        }else{
            ratingbar.setRating(Float.parseFloat(appointmentData.getRating()));
            btn_submit.setVisibility(View.GONE);
        }


    }

    @Override
    @Subscribe
    public void onEvent(final EventObject eventObject) {
        if (eventObject == null)
            return;

        // The request runs on BackgroundExecutor, so view changes, toasts and dialogs are posted
        // to the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The overlay is hidden for every non-null event, including ids this switch
                // ignores, before the base handling runs.
                CommonUtil.hideProgressBar(progressBar);
                onHandleBaseEvent(eventObject);
                switch (eventObject.getId()) {
                    case EventConstant.ADD_RATE_SUCCESS:
                        // On success the server's response message is shown and navigation returns
                        // to the first fragment.
                        BaseResponse baseResponse = (BaseResponse) eventObject.getObject();
                        DialogUtil.showOkButtonDialog(context, getString(R.string.txt_message), baseResponse.getResponse_msg());
                        FragmentFactory.gotoFirstFragment(context);
                        break;
                    case EventConstant.ADD_RATE_ERROR:
                        // On error the event payload is the message string itself.
                        CommonMethods.showShortToast(context, (String) eventObject.getObject());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @OnClick(R.id.btn_submit)
    void submitReview() {
        // RatingBar reports 0 when no star is chosen, which the first check rejects; the empty
        // review check runs only once a rating is given, so one toast is shown at a time.
        rating = ratingbar.getRating();
        if (rating ==0){
            CommonMethods.showLongToast(context,context.getString(R.string.ratevalid));

        }else if(CommonMethods.isEmpty(edt_writereview)){
            CommonMethods.showLongToast(context,context.getString(R.string.reviewvalid));
        }else {
            CommonUtil.showProgressBar(progressBar);
            BackgroundExecutor.getInstance().execute(new RateReviewRequester(getRateReviewData()));
        }

    }

    private RateReviewRequest getRateReviewData() {
       RateReviewRequest rateReviewRequest = new RateReviewRequest();
        // Concatenating the float gives text such as "4.0" for four stars or "3.5" for three and a
        // half.
        rateReviewRequest.setRating(""+ rating);
        rateReviewRequest.setAppointment_id(appointmentData.getAppointment_id());
        rateReviewRequest.setReview(edt_writereview.getText().toString());

        return rateReviewRequest;
    }

}
