/*
 * Shows a summary of a service booking built from fragment arguments, loads the customer's saved
 * cards in the background, and on Book either sends a service request or opens the card list.
 * newInstance packs the values into a Bundle, and onViewCreated reads them back, fills the form
 * and starts the card-list request. Results come back through onEvent, which runs on the UI
 * thread, hides the progress bar and stores customerCards and responseKey. bookClick reads those
 * two fields, so what it does depends on which card-list event has arrived. A successful send
 * returns to the first fragment.
 */
package evberia.seeker.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import evberia.seeker.model.request.BaseRequest;
import evberia.seeker.model.request.SendRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.model.response.Categories;
import evberia.seeker.model.response.CustomerCards;
import evberia.seeker.requester.BackgroundExecutor;
import evberia.seeker.requester.CardListRequester;
import evberia.seeker.requester.SendRequestRequester;
import evberia.seeker.util.CommonMethods;
import evberia.seeker.util.CommonUtil;
import evberia.seeker.util.FragmentFactory;
import evberia.seeker.util.SoftKeyboardUtil;

import java.util.Calendar;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;

public class ServiceDetailConfirmFragment extends BaseFragment {
    @BindView(R.id.txt_servicename)
    TextView txt_servicename;
    @BindView(R.id.txt_datevalue)
    TextView txt_datevalue;
    @BindView(R.id.txt_timevalue)
    TextView txt_timevalue;
    @BindView(R.id.txt_service_discriptionvalue)
    TextView txt_service_discriptionvalue;
    @BindView(R.id.txt_price)
    TextView txt_price;
    @BindView(R.id.lineraThird)
    LinearLayout lineraThird;
    @BindView(R.id.lineraSecond)
    LinearLayout lineraSecond;
    @BindView(R.id.rl_progress_bar)
    RelativeLayout progressBar;
    /**
     * hours and flag are compared with "1" in setFormData and bookClick without a null check, so
     * the caller must pass non-null values for both.
     */
    String responseKey, categName, rate, flag, service_id, routine_visit_id, hours;
    /**
     * Stays null until GET_CARDLIST_SUCCESS arrives; bookClick treats null the same as an empty
     * card list.
     */
    private CustomerCards customerCards;
    Categories categories;
    /**
     * Passed unchanged to setServiceprovider_ids on every request this fragment sends.
     */
    String [] ids ;
    /**
     * The device's default time zone, read in onViewCreated; its ID is sent as the seeker time
     * zone.
     */
    private TimeZone tz;


    public static String TAG = "ServiceDetailConfirmFragment";
    public static String TAG_CATEGORY = "category";
    public static String IDS = "ids";

    /**
     * Each value is stored under the key that onViewCreated reads back; length is stored as
     * "hours" and categTitle as "categName".
     */
    public static ServiceDetailConfirmFragment newInstance(Context context, Categories categories, String categTitle,String rate ,String flag, String service_id, String routine_visit_id, String length , String[] ids) {
        Bundle bundle = new Bundle();
        ServiceDetailConfirmFragment serviceDetailConfirmFragment = new ServiceDetailConfirmFragment();
        bundle.putParcelable(TAG_CATEGORY, categories);
        bundle.putString("categName",categTitle);
        bundle.putString("rate" , rate);
        bundle.putString("flag" , flag);
        bundle.putString("service_id",service_id);
        bundle.putString("routine_visit_id",routine_visit_id);
        bundle.putString("hours",length);
        bundle.putStringArray(IDS,ids);
        serviceDetailConfirmFragment.setArguments(bundle);
        return serviceDetailConfirmFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Sets the toolbar title and back button on attach; updateView applies the same settings
        // again on each resume.
        if (context instanceof BaseActivity) {
            ((MainActivity) context).setToolbarTitle(getString(R.string.title_service_detail), true);
            ((MainActivity) context).setBackVisibility(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_service_detail_confirm, container, false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before setFormData, which writes into the bound views.
        ButterKnife.bind(this, view);


        // With no arguments every field stays null, and setFormData then fails on categories.
        if (getArguments() != null) {
            categories = getArguments().getParcelable(TAG_CATEGORY);
            categName = getArguments().getString("categName");
            rate = getArguments().getString("rate");
            flag = getArguments().getString("flag");
            service_id = getArguments().getString("service_id");
            routine_visit_id = getArguments().getString("routine_visit_id");
            hours = getArguments().getString("hours");
            ids = getArguments().getStringArray(IDS);
        }
        SoftKeyboardUtil.hideKeyboard(getActivity());

        /*Time Zone */

        tz = Calendar.getInstance().getTimeZone();
        Log.d("Time zone", "=" + tz.getDisplayName());

        // The form is filled from arguments right away; the card request runs in the background
        // and its result reaches onEvent later.
        setFormData(categories);
        cardListService();
    }

    /**
     * Request For card list service
     */
    private void cardListService() {

        // The progress bar stays up until onEvent hides it, which happens on any non-null event.
        CommonUtil.showProgressBar(progressBar);
        BackgroundExecutor.getInstance().execute(new CardListRequester(getCardListRequest()));
    }

    /**
     * getting Card list request param
     */
    private BaseRequest getCardListRequest() {
        BaseRequest baseRequest = new BaseRequest(false, true, false, false);
        baseRequest.setIs_payment_page("2");
        return baseRequest;
    }


    private void setFormData(Categories categories) {

        txt_servicename.setText(categName);
        txt_service_discriptionvalue.setText(categories.getService_discription());
        String date = categories.getService_date();
        String time = CommonMethods.getConvertAMandPMWithDateFormet(categories.getService_date());
        // The service date is split on spaces, so a value such as "D T" gives dateTime[0] = "D"; a
        // value with no space makes dateTime[1] throw ArrayIndexOutOfBoundsException. The date row
        // shows the date part followed by the time from getConvertAMandPMWithDateFormet.
        String[] dateTime = date.split(" ");
        String dateVal = dateTime[0];
        String timeVal = dateTime[1];
        txt_datevalue.setText(dateVal +" "+time);
        // Duration text is the category length followed by the hour label string.
        txt_timevalue.setText(categories.getLength() + " " + getString(R.string.servicepricehourr));

        // An hours value of "1" hides the second row; any other value shows it.
        if (hours.equals("1")){
            lineraSecond.setVisibility(View.GONE);
        }else { lineraSecond.setVisibility(View.VISIBLE); }
        // The price row appears only when flag is "1"; a rate of "25" is shown as the dollar
        // string followed by "25".
        if (flag.equals("1")){
            lineraThird.setVisibility(View.VISIBLE);
            txt_price.setText(getString(R.string.dollar) + rate);
        }else{ lineraThird.setVisibility(View.GONE); }
    }


    @OnClick(R.id.btn_book)
    void bookClick() {
        // With at least one saved card the request is sent at once. With none, it is sent only
        // when the server's response key says no card is needed; otherwise the card list opens so
        // a card can be added.
        if (customerCards != null && customerCards.getCards().size() != 0) {

            // Address and both coordinates must be present; if any is null, nothing is sent and
            // the user is asked to request again.
            if (categories.getService_address() != null && categories.getService_lat() != null && categories.getService_long() != null) {
                SendRequest request = new SendRequest();
                request.setCategory_ids(categories.getCategory_id());
                request.setRequest_description(categories.getService_discription());
                request.setService_latitude(categories.getService_lat());
                request.setService_longitude(categories.getService_long());
                request.setServiceprovider_ids(ids);
                // The service date is converted by getOPtConvertedDatetime before sending, not
                // sent as shown on screen.
                request.setAppointment_datetime(CommonMethods.getOPtConvertedDatetime(categories.getService_date()));
                // When hours is "1" the appointment hour is fixed at "1"; otherwise the category
                // length is sent.
                if (!hours.equals("1")){
                    request.setAppointment_hour(categories.getLength());
                }else{
                    request.setAppointment_hour("1");
                }
                request.setType_of_services_id(service_id);
                request.setRoutine_visit_id(routine_visit_id);
                request.setService_address(categories.getService_address());
                request.setSeeker_timezone(tz.getID()+"");
                CommonUtil.showProgressBar(progressBar);
                BackgroundExecutor.getInstance().execute(new SendRequestRequester(request));

            } else {
                CommonMethods.showLongToast(context, "Please request again");
            }


        } else {

            // The check is an exact string match, so a null responseKey, as before any card event
            // arrives, leads to the card list.
            if ("Credit card details not required".equals(responseKey)){


                // Same request as the card path above, built and sent the same way.
                if (categories.getService_address() != null && categories.getService_lat() != null && categories.getService_long() != null) {
                    SendRequest request = new SendRequest();
                    request.setCategory_ids(categories.getCategory_id());
                    request.setRequest_description(categories.getService_discription());
                    request.setService_latitude(categories.getService_lat());
                    request.setType_of_services_id(service_id);
                    request.setRoutine_visit_id(routine_visit_id);
                    request.setService_longitude(categories.getService_long());
                    request.setServiceprovider_ids(ids);
                    request.setAppointment_datetime(CommonMethods.getOPtConvertedDatetime(categories.getService_date()));
                    if (!hours.equals("1")){
                        request.setAppointment_hour(categories.getLength());
                    }else{
                        request.setAppointment_hour("1");
                    }
                    request.setService_address(categories.getService_address());
                    request.setSeeker_timezone(tz.getID()+"");
                    CommonUtil.showProgressBar(progressBar);
                    BackgroundExecutor.getInstance().execute(new SendRequestRequester(request));

                } else {
                    CommonMethods.showLongToast(context, "Please request again");
                }


            }else{
                // The caller can run reloadCardList to request the cards again, which refreshes
                // customerCards and responseKey.
                replaceFragment(CardListFragment.newInstance(context, true), CardListFragment.TAG);
            }
            }

    }


    @Override
    public void onResume() {
        super.onResume();
        // The toolbar state, including navItemIndex 12, is applied again each time the fragment
        // resumes, such as on return from the card list.
        updateView();
    }


    /**
     * update the view for back or nav and title
     */
    private void updateView() {
        if (context instanceof BaseActivity) {
            ((MainActivity) context).setToolbarTitle(getString(R.string.title_service_detail), true);
            ((MainActivity) context).setBackVisibility(true);
            ((MainActivity) context).navItemIndex = 12;
        }
    }

    @Subscribe
    @Override
    public void onEvent(final EventObject eventObject) {
        // A null event is ignored and leaves the progress bar as it is.
        if (eventObject == null)
            return;
        // Events may arrive off the UI thread, so view and field updates are posted to it.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                // Hidden for every event id, including ones not handled in the switch below.
                CommonUtil.hideProgressBar(progressBar);
                onHandleBaseEvent(eventObject);
                switch (eventObject.getId()) {

                    case EventConstant.GET_CARDLIST_SUCCESS:
                        BaseResponse baseResponse = (BaseResponse) eventObject.getObject();
                        // Both values are stored for bookClick; on GETCARD_CARD_ERROR only
                        // responseKey changes, taking the message text that bookClick compares.
                        customerCards = baseResponse.getResponse_data().getCustomer_cards();
                        responseKey = baseResponse.getResponse_key();
                        break;

                    case EventConstant.GETCARD_CARD_ERROR:
                        responseKey = (String) eventObject.getObject();
                        break;

                    case EventConstant.SEND_REQUEST_SUCCESS:
                        // On success the fragment stack goes back to the first fragment and the
                        // server message is shown.
                        FragmentFactory.gotoFirstFragment(context);
                        CommonMethods.customToast((String) eventObject.getObject());
                        break;

                    case EventConstant.SEND_REQUEST_ERROR:
                        CommonMethods.customToast((String) eventObject.getObject());
                        break;
                }


            }
        });
    }

    /**
     * Runs the same card-list request as onViewCreated, with the progress bar shown.
     */
    public void reloadCardList() {
        cardListService();
    }
}
