/*
 * Shows a finished appointment for rating: provider photo, id, date and name from the
 * AppointmentData argument, a rating bar whose value picks a text label, a review box and a
 * horizontal list of five compliments. Submitting with no stars shows a toast. Below five stars it
 * hands rating, label, review and compliment to PoorRateReviewFragment. Five stars sends a
 * RateReviewRequest through RateReviewRequester on the background executor, and the result comes
 * back through onEvent. A compliment pick is stored as a numeric id string by ItemClick. When the
 * appointment already carries a rating, the bar shows it and the submit button is hidden.
 */
package evberia.seeker.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import evberia.seeker.R;
import evberia.seeker.activity.BaseActivity;
import evberia.seeker.activity.MainActivity;
import evberia.seeker.adapter.ComplimentAdapter;
import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.model.request.RateReviewRequest;
import evberia.seeker.model.request.RatingModel;
import evberia.seeker.model.response.AppointmentData;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.requester.BackgroundExecutor;
import evberia.seeker.requester.RateReviewRequester;
import evberia.seeker.util.CommonMethods;
import evberia.seeker.util.CommonUtil;
import evberia.seeker.util.DialogUtil;
import evberia.seeker.util.FragmentFactory;
import evberia.seeker.util.GlideUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * ComplimentAdapter calls ItemClick on this fragment when a compliment is tapped.
 */
public class NewRateReviewFragment extends BaseFragment implements ComplimentAdapter.MyClickListener{

    @BindView(R.id.btn_submit)
    Button btn_submit;

    @BindView(R.id.txt_name)
    TextView txt_name;
    @BindView(R.id.txt_id)
    TextView txt_id;
    @BindView(R.id.txt_date)
    TextView txt_date;
    @BindView(R.id.txt_howwasservice)
    TextView txt_howwasservice;
    @BindView(R.id.edt_writereview)
    EditText edt_writereview;

    public static String TAG = "NewRateReviewFragment";
    @BindView(R.id.img_list)
    ImageView img_list;

    @BindView(R.id.recylerview)
    RecyclerView recylerview;
    @BindView(R.id.linn)
    LinearLayout layout;

    @BindView(R.id.img_list0)
    ImageView img_list0;
    @BindView(R.id.img_list1)
    ImageView img_list1;
    @BindView(R.id.img_list2)
    ImageView img_list2;
    @BindView(R.id.img_list3)
    ImageView img_list3;
    /**
     * Starts empty, so a review without a pick sends an empty compliment; ItemClick turns it into
     * "1" to "5".
     */
    private String Compliment = "";
    private String WhatsWrong = "";

    @BindView(R.id.img_userimage)
    ImageView img_userimage;
    @BindView(R.id.ratingbar)
    RatingBar ratingbar;

    @BindView(R.id.rl_progress_bar)
    RelativeLayout progressBar;

    private AppointmentData appointmentData;
    /**
     * ratingVal and ratingType are set only by the rating bar listener; ratingType is the label
     * passed to PoorRateReviewFragment.
     */
    private String ratingVal;
    /**
     * Read from the bar in submitReview and sent as text by getrateReviewdata.
     */
    private float rating = 0;
    private String ratingType;

    private static final String KEY_APPOINTMENT_DATA = "appointment_data";

    /**
     * Rebuilt in onViewCreated; because fields outlive a re-created view, the clear there prevents
     * duplicate entries.
     */
    private List<RatingModel> ratingModelList = new ArrayList<>();

    private ComplimentAdapter complimentAdapter;

    /**
     * imgCompliment and txtCompliment are parallel lists: index i pairs an icon with a name. The
     * build loop runs over txtCompliment.size(), so a shorter icon list would throw
     * IndexOutOfBoundsException.
     */
    ArrayList<Integer> imgCompliment = new ArrayList<>(Arrays.asList(R.drawable.excellent_service,
            R.drawable.above_and_beyond, R.drawable.all_star_caregiver, R.drawable.neat_and_tidy, R.drawable.prompt_and_on_time));

    ArrayList<String> txtCompliment = new ArrayList<>(Arrays.asList("Excellent Service", "Above & Beyond", "All Star Caregiver",
            "Neat & Tidy", "Prompt & On Time"));

    public static NewRateReviewFragment newInstance(Context context,AppointmentData appointmentData)
    {
        Bundle bundle = new Bundle();
        NewRateReviewFragment rateReviewFragment = new NewRateReviewFragment();
        bundle.putParcelable(KEY_APPOINTMENT_DATA,appointmentData);
        rateReviewFragment.setArguments(bundle);
        return rateReviewFragment;
        
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Sets the toolbar title and shows the back control when attached to the activity.
        if(context instanceof BaseActivity) {
            MainActivity mainActivity = (MainActivity) context;
            mainActivity.setToolbarTitle(getString(R.string.title_rate_review),true);
            mainActivity.setBackVisibility(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rating_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here, so view fields are null until onViewCreated runs.
        ButterKnife.bind(this, view);


        ratingModelList.clear();
        for (int i = 0; i < txtCompliment.size(); i++) {
            RatingModel ratingModel = new RatingModel(i,txtCompliment.get(i),imgCompliment.get(i));
            ratingModelList.add(ratingModel);
        }

        // Without arguments, appointmentData stays null and the form is left blank.
        if(getArguments()!=null)
        {
            appointmentData = getArguments().getParcelable(KEY_APPOINTMENT_DATA);
            setFormData(appointmentData);

        }

        // The label stays hidden until the user first changes the rating.
        txt_howwasservice.setVisibility(View.GONE);

        setComplimentAdapter(ratingModelList);

        // Set after setFormData, so a stored rating placed on the bar there neither shows the
        // label nor sets ratingType.
        ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    txt_howwasservice.setVisibility(View.VISIBLE);
                    // String.valueOf gives texts such as "3.5" or "4.0", and each whole star
                    // shares its label with the half star below it: 3.5 and 4.0 both give "Good".
                    // A value of 0.0 matches no branch, so the previous label text and ratingType
                    // stay.
                    ratingVal = String.valueOf(rating);

                    if (ratingVal.equals("0.5")) {
                        txt_howwasservice.setText("Very poor");
                        ratingType = "Very poor";

                    } else if (ratingVal.equals("1.0")) {
                        txt_howwasservice.setText("Very poor");
                        ratingType ="Very poor";

                    } else if (ratingVal.equals("1.5")) {
                        txt_howwasservice.setText("Poor");
                        ratingType ="Poor";

                    } else if (ratingVal.equals("2.0")) {
                        txt_howwasservice.setText("Poor");
                        ratingType = "Poor";

                    } else if (ratingVal.equals("2.5")) {
                        txt_howwasservice.setText("Ok");
                        ratingType = "Ok";
                    } else if (ratingVal.equals("3.0")) {
                        txt_howwasservice.setText("Ok");
                        ratingType = "Ok";
                    } else if (ratingVal.equals("3.5")) {
                        txt_howwasservice.setText("Good");
                        ratingType = "Good";
                    } else if (ratingVal.equals("4.0")) {
                        txt_howwasservice.setText("Good");
                        ratingType = "Good";
                    } else if (ratingVal.equals("4.5")) {
                        txt_howwasservice.setText("Excellent");
                        ratingType = "Excellent";
                    } else if (ratingVal.equals("5.0")) {
                        txt_howwasservice.setText("Excellent");
                        ratingType = "Excellent";
                    }
                }
            });
    }

    /**
     * The list scrolls horizontally, because the manager set last is the one the RecyclerView
     * uses; the adapter gets this fragment as its click listener.
     */
    private void setComplimentAdapter(List<RatingModel> ratingModelList) {
        complimentAdapter = new ComplimentAdapter(getActivity(), ratingModelList,this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recylerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recylerview.setLayoutManager(mLayoutManager);
        recylerview.setAdapter(complimentAdapter);
    }

    private void setFormData(AppointmentData appointmentData) {
        // The picture is loaded circular from the URL that CommonMethods builds out of the profile
        // picture value.
        GlideUtil.loadImageCirculer(context, img_userimage, CommonMethods.getProviderImageUrl(appointmentData.getProfile_pic()));
        txt_id.setText(context.getString(R.string.id) + " " + appointmentData.getAppointment_id());
        txt_date.setText(context.getString(R.string.Date) + " " + CommonMethods.getConvertDate(appointmentData.getAppointment_datetime()));
        txt_name.setText(appointmentData.getName() + " " + appointmentData.getLastname());
        // Any non-empty stored rating is parsed with Float.parseFloat, which throws
        // NumberFormatException on non-numeric text; hiding submit keeps an already rated
        // appointment from being sent again.
        if (appointmentData.getRating() != null  && !appointmentData.getRating().equalsIgnoreCase("")) {
            ratingbar.setRating(Float.parseFloat(appointmentData.getRating()));
            btn_submit.setVisibility(View.GONE);
        } else {
            btn_submit.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Same pattern as the other fragments: work is moved to the UI thread, the overlay is hidden
     * for any event, and only the two rating ids are handled here.
     */
    @Subscribe
    @Override
    public void onEvent(final EventObject eventObject) {
        if (eventObject == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonUtil.hideProgressBar(progressBar);
                onHandleBaseEvent(eventObject);
                switch (eventObject.getId()) {
                    case EventConstant.ADD_RATE_SUCCESS:
                        BaseResponse baseResponse = (BaseResponse) eventObject.getObject();
                        DialogUtil.showOkButtonDialog(context,getString(R.string.txt_message),baseResponse.getResponse_msg());
                        // After the success dialog the app returns to the first fragment.
                        FragmentFactory.gotoFirstFragment(context);
                        break;
                    case EventConstant.ADD_RATE_ERROR:
                        // The error event must carry a String, unlike success, which carries a
                        // BaseResponse; any other type throws ClassCastException in this cast.
                        CommonMethods.showShortToast(context, (String) eventObject.getObject());
                        break;
                }
            }
        });
    }

    @OnClick(R.id.btn_submit)
    void submitReview() {
        // Worked cases: 0 shows the toast; 4.5 opens PoorRateReviewFragment with label
        // "Excellent"; only exactly 5.0 sends the request from here.
        rating = ratingbar.getRating();
        if (rating == 0) {
            CommonMethods.showLongToast(context, context.getString(R.string.ratevalid));
        } else if(rating<5){
            replaceFragment(PoorRateReviewFragment.newInstance(context,appointmentData,ratingType,rating,edt_writereview.getText().toString(),Compliment), PoorRateReviewFragment.TAG);
        }else {
            CommonUtil.showProgressBar(progressBar);
            BackgroundExecutor.getInstance().execute(new RateReviewRequester(getrateReviewdata()));
        }
    }

    private RateReviewRequest getrateReviewdata() {
        RateReviewRequest rateReviewRequest = new RateReviewRequest();
        // Concatenation gives text such as "5.0".
        rateReviewRequest.setRating(rating + "");
        rateReviewRequest.setAppointment_id(appointmentData.getAppointment_id());
        rateReviewRequest.setReview(edt_writereview.getText().toString());

        rateReviewRequest.setCompliment(Compliment);
        rateReviewRequest.setWhats_wrong(WhatsWrong);
        return rateReviewRequest;
    }


    @OnClick(R.id.img_list)
    void typeReview() {
        // The icon swaps itself for the compliment list, and nothing in this class swaps it back.
        img_list.setVisibility(View.GONE);
        recylerview.setVisibility(View.VISIBLE);
    }

    // Maps the selected compliment's name to the id sent to the server
    @Override
    public void ItemClick(RatingModel ratingModel) {
        // Names must match txtCompliment exactly; the id is the list index plus one, so "Neat &
        // Tidy" at index 3 becomes "4". A name that matches none stays as it is. Only the last tap
        // is kept, so a review carries one compliment.
        Compliment = ratingModel.getName();
        if(Compliment.equals("Excellent Service")){
            Compliment = "1";
        }else if(Compliment.equals("Above & Beyond")){
            Compliment = "2";
        }
        else if(Compliment.equals("All Star Caregiver")){
            Compliment = "3";
        }
        else if(Compliment.equals("Neat & Tidy")){
            Compliment = "4";
        }else if(Compliment.equals("Prompt & On Time")){
            Compliment = "5";
        }
    }
}
