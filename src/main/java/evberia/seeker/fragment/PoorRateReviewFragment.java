/*
 * Shows the rating and review carried over from the previous screen and adds one radio button per
 * "what's wrong" reason. On submit it takes the checked reason's position, shows the progress bar
 * and runs a RateReviewRequester in the background. The result arrives as a bus event: success
 * shows the server's message and goes back to the first screen, and an error shows a toast. The
 * rating and compliment come only from the arguments and are sent unchanged.
 */
package evberia.seeker.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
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
import evberia.seeker.model.request.RateReviewRequest;
import evberia.seeker.model.response.AppointmentData;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.requester.BackgroundExecutor;
import evberia.seeker.requester.RateReviewRequester;
import evberia.seeker.util.CommonMethods;
import evberia.seeker.util.CommonUtil;
import evberia.seeker.util.DialogUtil;
import evberia.seeker.util.FragmentFactory;

import org.greenrobot.eventbus.Subscribe;

/**
 * Opened from NewRateReviewFragment for a rating below five stars: the user picks what went
 * wrong and writes a review, and the rating is sent with both.
 */
public class PoorRateReviewFragment extends BaseFragment {

    public static String TAG = "PoorRateReviewFragment";
    private static final String KEY_RIDE_ITEM = "appointment_data";
    private static final String KEY_RATING_TYPE = "rating_type";
    private static final String KEY_RATING = "rating";
    private static final String KEY_REVIEW = "review";
    private static final String KEY_COMPLIMENT = "compliment";

    @BindView(R.id.txt_rating_type)
    TextView txt_rating_type;
    @BindView(R.id.ratingbar)
    RatingBar ratingbar;
    @BindView(R.id.rg_whats_wrong)
    RadioGroup rg_whats_wrong;
    @BindView(R.id.edt_writereview)
    EditText edt_writereview;
    @BindView(R.id.rl_progress_bar)
    RelativeLayout progressBar;

    private AppointmentData appointmentData;
    private float rating;
    private String compliment;

    /**
     * Only the rating type and review are displayed. The rating is both displayed and sent, and
     * the compliment is only passed through to the request.
     */
    public static PoorRateReviewFragment newInstance(Context context, AppointmentData appointmentData, String ratingType,
                                                     float rating, String review, String compliment) {
        Bundle bundle = new Bundle();
        PoorRateReviewFragment fragment = new PoorRateReviewFragment();
        bundle.putParcelable(KEY_RIDE_ITEM, appointmentData);
        bundle.putString(KEY_RATING_TYPE, ratingType);
        bundle.putFloat(KEY_RATING, rating);
        bundle.putString(KEY_REVIEW, review);
        bundle.putString(KEY_COMPLIMENT, compliment);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            // Sets the title and back arrow at attach time, before the view exists.
            MainActivity mainActivity = (MainActivity) context;
            mainActivity.setToolbarTitle(getString(R.string.title_rate_review), true);
            mainActivity.setBackVisibility(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_poor_rate_review, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // One choice per reason; its position (from 1) is what is sent as whats_wrong, as the
        // compliments are sent as numbers.
        for (String reason : getResources().getStringArray(R.array.whats_wrong_reasons)) {
            RadioButton radioButton = new RadioButton(context);
            // Each button gets its own id, so getCheckedRadioButtonId and findViewById in
            // submitReview can find the checked one.
            radioButton.setId(View.generateViewId());
            radioButton.setText(reason);
            // Buttons are added in array order, so a button's child index in the group equals its
            // reason's index in the array, provided the group holds only these buttons.
            rg_whats_wrong.addView(radioButton);
        }

        if (getArguments() != null) {
            appointmentData = getArguments().getParcelable(KEY_RIDE_ITEM);
            // getFloat gives 0 if the key is missing, so a missing rating reaches the request as
            // "0.0".
            rating = getArguments().getFloat(KEY_RATING);
            compliment = getArguments().getString(KEY_COMPLIMENT);
            txt_rating_type.setText(getArguments().getString(KEY_RATING_TYPE));
            ratingbar.setRating(rating);
            CommonMethods.settextdata(edt_writereview, getArguments().getString(KEY_REVIEW));
        }
    }

    @Subscribe
    @Override
    public void onEvent(final EventObject eventObject) {
        // A null event is ignored and leaves the progress bar as it is.
        if (eventObject == null) return;
        // The subscriber can be called on the thread that posted the event, so all view changes
        // are moved onto the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hidden for every event id, including ones this screen does not handle, since any
                // reply ends the wait.
                CommonUtil.hideProgressBar(progressBar);
                onHandleBaseEvent(eventObject);
                switch (eventObject.getId()) {
                    case EventConstant.ADD_RATE_SUCCESS:
                        BaseResponse baseResponse = (BaseResponse) eventObject.getObject();
                        DialogUtil.showOkButtonDialog(context, getString(R.string.txt_message), baseResponse.getResponse_msg());
                        // Shows the server's message and then returns to the first screen.
                        FragmentFactory.gotoFirstFragment(context);
                        break;
                    case EventConstant.ADD_RATE_ERROR:
                        // For an error the event carries the message as a String, not a
                        // BaseResponse.
                        CommonMethods.showShortToast(context, (String) eventObject.getObject());
                        break;
                }
            }
        });
    }

    @OnClick(R.id.btn_submit)
    void submitReview() {
        int checked = rg_whats_wrong.getCheckedRadioButtonId();
        // -1 means no reason is checked; nothing is sent and the progress bar stays hidden.
        if (checked == -1) {
            CommonMethods.showLongToast(context, getString(R.string.whats_wrong_valid));
            return;
        }
        // For example, with the third reason checked, indexOfChild gives 2 and whatsWrong becomes
        // "3".
        String whatsWrong = String.valueOf(rg_whats_wrong.indexOfChild(rg_whats_wrong.findViewById(checked)) + 1);
        // Stays visible until onEvent gets the next event.
        CommonUtil.showProgressBar(progressBar);
        BackgroundExecutor.getInstance().execute(new RateReviewRequester(getRateReviewData(whatsWrong)));
    }

    private RateReviewRequest getRateReviewData(String whatsWrong) {
        RateReviewRequest rateReviewRequest = new RateReviewRequest();
        // The float is sent as Java prints it; a rating of 3 becomes "3.0".
        rateReviewRequest.setRating(rating + "");
        rateReviewRequest.setAppointment_id(appointmentData.getAppointment_id());
        // The review is the current text of the box, so the user's edits to the carried-over
        // review are what is sent.
        rateReviewRequest.setReview(edt_writereview.getText().toString());
        rateReviewRequest.setCompliment(compliment);
        rateReviewRequest.setWhats_wrong(whatsWrong);
        return rateReviewRequest;
    }
}
