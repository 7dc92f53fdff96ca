/*
 * Shows a month calendar of appointments and, below it, the appointments of one chosen day. Each
 * visible month triggers a request for its appointment dates. When they arrive in onEvent, they
 * are marked on the grid through calendarUpdater, and then the day list is requested for
 * selectedGridDate. The static filter decides whether that date is kept or replaced by today. Grid
 * taps, the month arrows and the agency dialog each change month, selectmonth, selectyear or
 * selectedGridDate before sending their requests, and onEvent handles the results on the UI
 * thread. The agency picked in the dialog is saved in BMSPrefs under "adminId", which every
 * day-list request reads.
 */
package evberia.seeker.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import evberia.seeker.R;
import evberia.seeker.activity.BaseActivity;
import evberia.seeker.activity.LoginActivity;
import evberia.seeker.activity.MainActivity;
import evberia.seeker.adapter.CalendarAdapter;
import evberia.seeker.adapter.RideHistoryAdapter;
import evberia.seeker.dialogfragment.AgencyDialogFragment;
import evberia.seeker.enums.Service;
import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.manager.LogManager;
import evberia.seeker.model.request.BaseRequest;
import evberia.seeker.model.request.RideDateHistoryRequest;
import evberia.seeker.model.response.AgencyList;
import evberia.seeker.model.response.AppointmentData;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.prefrences.EvbeRiaPreferencesManager;
import evberia.seeker.requester.AgencyListRequester;
import evberia.seeker.requester.BackgroundExecutor;
import evberia.seeker.requester.RideDateHistoryRequester;
import evberia.seeker.requester.ServicesStatusRequester;
import evberia.seeker.util.BMSPrefs;
import evberia.seeker.util.CommonUtil;
import evberia.seeker.util.DialogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own click listener for history rows and as the agency dialog's callback; the
 * date-picker callback is left empty.
 */
public class CalendarFragment extends BaseFragment implements RideHistoryAdapter.MyClickListener, DatePickerFragment.IDatePicker
        , AgencyDialogFragment.ClickSubAdminCallback {

    public static String TAG = CalendarFragment.class.getCanonicalName();
    /**
     * month is the displayed month and is the same object given to CalendarAdapter, so
     * setNextMonth and setPreviousMonth move the adapter's month too; itemmonth is only a copy
     * taken at start.
     */
    public GregorianCalendar month, itemmonth;// calendar instances.
    public CalendarAdapter adapter;// adapter instance
    public Handler handler;// for grabbing some event values for showing the dot
    // marker.
    public ArrayList<String> items; // container to store calendar items which
    // needs showing the event marker.
    ImageView previous_month;
    ImageView next_month;
    LinearLayout rLayout;
    /**
     * Year and month of the displayed month as yyyy-MM, set by refreshCalendar and empty until its
     * first call; the arrow handlers compare it with today's yyyy-MM.
     */
    String current = "";
    /**
     * Becomes "1" once the menu icon is tapped and is not reset in this class, so from then on
     * each agency list reply opens the dialog.
     */
    String imgClick = "";
    @BindView(R.id.rl_progress_bar)
    RelativeLayout progressBar;

    ArrayList<String> date;
    ArrayList<String> desc;
    ArrayList<String> event;
    /**
     * Two-digit month and four-digit year sent in the dates request, e.g. "03" for March;
     * recomputed from month by refreshCalendar and overwritten by the agency dialog callback.
     */
    private String selectmonth;
    private String selectyear;
    String listSize = "1";
    private RideHistoryAdapter rideHistoryAdapter;
    /**
     * Backing list for the day's appointments; one instance is kept and refilled, and each new
     * RideHistoryAdapter is given it.
     */
    private ArrayList<AppointmentData> rideHistories;
    private ArrayList<AgencyList> agencyLists;
    /**
     * Static, so it outlives this fragment and is read again by the next onViewCreated; it holds
     * the agency user id from the dialog, is cleared by grid taps, history row clicks and most
     * dates replies, and is reloaded from BMSPrefs by getServiceRequestList.
     */
    public static String admin_id = "";

    /**
     * Appointments of the displayed month, replaced on each dates reply and emptied on a dates
     * error; calendarUpdater turns it into the grid's marks.
     */
    private ArrayList<AppointmentData> ridedatelist = new ArrayList<>();

    private TextView title;

    /**
     * Day whose appointments are listed, as yyyy-MM-dd taken from the grid, the dialog or today;
     * arrow clicks set it to empty.
     */
    String selectedGridDate;
    @BindView(R.id.rv_ride_history)
    RecyclerView rvRideHistory;

    /**
     * Static switch read by the dates reply: "1" after an agency choice, "2" after moving back a
     * month, "3" after moving forward, empty otherwise. "1", "2" and "3" keep selectedGridDate and
     * are reset to empty, while empty makes the reply select today.
     */
    static String filter = "";

    public CalendarFragment() {
        // Created once per instance; event handling clears and refills this same list.
        rideHistories = new ArrayList<>();
    }

    public static CalendarFragment getInstance() {
        return new CalendarFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);

        // context is inherited and used by the dialogs and toolbar calls below; ButterKnife must
        // bind before progressBar and rvRideHistory are touched.
        context = this.getActivity();
        ButterKnife.bind(this, view);
        // Changes the process-wide default locale; the SimpleDateFormat objects created later take
        // no locale of their own and so format with this one.
        Locale.setDefault(Locale.US);
        // img_menu is a static view of MainActivity; this screen shows it, the agency reply may
        // hide it again, and opening a ride detail hides it.
        MainActivity.img_menu.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        previous_month = (ImageView) view.findViewById(R.id.previous_month);
        next_month = (ImageView) view.findViewById(R.id.next_month);
        // Starts on the current month; the clone is not used further in this class.
        month = (GregorianCalendar) GregorianCalendar.getInstance();
        itemmonth = (GregorianCalendar) month.clone();

        items = new ArrayList<String>();

        title = (TextView) view.findViewById(R.id.display_current_date);
        title.setText(DateFormat.format("MMMM yyyy", month));

        // Splitting "MM yyyy" gives the month and year strings the first dates request needs, e.g.
        // "07" for July; current stays empty until refreshCalendar runs.
        String date = (String) DateFormat.format("MM yyyy", month);
        String[] separated = date.split(" ");
        selectmonth = separated[0];
        selectyear = separated[1];
        adapter = new CalendarAdapter(context, month);
        GridView gridview = (GridView) view.findViewById(R.id.gridview);
        gridview.setAdapter(adapter);
        // The Handler is made on the UI thread, so calendarUpdater runs there after the current
        // work finishes; at this point it marks whatever ridedatelist holds.
        handler = new Handler();
        handler.post(calendarUpdater);
        // Uses the static admin_id, which may still hold an agency chosen earlier; filter is also
        // static, and while empty it makes the reply select today.
        getDateHistoryFromServer(admin_id);

        /* click on previous month */
        previous_month.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectedGridDate = "";
                // refreshCalendar must follow setPreviousMonth and precede the request, because it
                // derives selectmonth and selectyear from month and getServiceRequest sends them.
                setPreviousMonth();
                refreshCalendar();

                getDateHistoryFromServer(admin_id);
                Date currentTime = Calendar.getInstance().getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                String currentDate = sdf.format(currentTime);
                // If the new month is the real current month, an empty filter lets the reply
                // select today's date; otherwise "2" keeps selectedGridDate empty, so the day list
                // is asked for with no date.
                if (current.equals(currentDate)) {
                    selectedGridDate = "";
                    filter = "";
                } else {
                    selectedGridDate = "";
                    filter = "2";
                }

            }
        });
        /* click on next month */
        next_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedGridDate = "";
                setNextMonth();
                refreshCalendar();

                getDateHistoryFromServer(admin_id);
                Date currentTime = Calendar.getInstance().getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                String currentDate = sdf.format(currentTime);
                // Same rule as the previous arrow, with "3" for any month other than the current
                // one.
                if (current.equals(currentDate)) {
                    selectedGridDate = "";
                    filter = "";
                } else {
                    selectedGridDate = "";
                    filter = "3";
                }

            }
        });

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {

                // Cleared before any request, so a month change caused by this tap asks for dates
                // with an empty admin id.
                admin_id = "";
                ((CalendarAdapter) parent.getAdapter()).setSelected(v);

                // dayString holds a yyyy-MM-dd string per cell; the third part with leading zeros
                // stripped is the day number, e.g. "09" gives 9.
                selectedGridDate = CalendarAdapter.dayString.get(position);

                String[] separatedTime = selectedGridDate.split("-");
                String gridvalueString = separatedTime[2].replaceFirst("^0*",
                        "");// taking last part of date. ie; 2 from 2012-12-02.
                int gridvalue = Integer.parseInt(gridvalueString);
                // navigate to next or previous month on clicking offdays.
                if ((gridvalue > 10) && (position < 8)) {
                    setPreviousMonth();
                    refreshCalendar();
                    // The new month's dates are fetched; filter keeps the tapped day for the list.
                    getDateHistoryFromServer(admin_id);
                    filter = "2";
                } else if ((gridvalue < 7) && (position > 28)) {
                    setNextMonth();
                    refreshCalendar();
                    getDateHistoryFromServer(admin_id);
                    filter = "3";
                }

                ((CalendarAdapter) parent.getAdapter()).setSelected(v);
                // Requests the day list in every case; after a month change the dates reply asks
                // for it again with the same date.
                selectedDate(selectedGridDate);
            }

        });

        MainActivity.img_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agency request is queued first and imgClick set right after; the reply opens
                // the dialog only while imgClick is "1".
                getAgency();
                imgClick = "1";


            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        updateView();
    }

    /**
     * Runs on every resume so the toolbar shows the history title and back button again after
     * returning from a detail screen.
     */
    private void updateView() {
        if (context instanceof BaseActivity) {
            ((MainActivity) context).setToolbarTitle(getString(R.string.history_service), true);
            ((MainActivity) context).setBackVisibility(true);
        }

    }

    /**
     * based on selected date in calender it calls API to get the appointments
     * @param date selected date as String
     */
    private void selectedDate(String date) {
        // Only a null date is skipped; an empty date still sends the request.
        if (date != null) {
            getHistoryFromServer();
        }
    }

    /**
     * show next month when this method calls
     */
    protected void setNextMonth() {
        // Going past the last month rolls over to the first month of the next year. Either way the
        // day becomes 1, so a 31st does not overflow into the month after.
        if (month.get(GregorianCalendar.MONTH) == month.getActualMaximum(GregorianCalendar.MONTH)) {
            month.set( month.get(GregorianCalendar.YEAR) + 1,month.getActualMinimum(GregorianCalendar.MONTH),1);
        } else {
            // MONTH + 1 stays in range here because the last month is handled above.
            month.set(month.get(GregorianCalendar.YEAR),month.get(GregorianCalendar.MONTH) + 1,1);
        }

    }

    /**
     * show previous month when this method calls
     */
    protected void setPreviousMonth() {
        // The first month rolls back to the last month of the previous year, e.g. January to
        // December, and the day is set to 1 as in setNextMonth.
        if (month.get(GregorianCalendar.MONTH) == month.getActualMinimum(GregorianCalendar.MONTH)) {
            month.set(month.get(GregorianCalendar.YEAR) - 1,month.getActualMaximum(GregorianCalendar.MONTH),1);
        } else {
            month.set(month.get(GregorianCalendar.YEAR),month.get(GregorianCalendar.MONTH)- 1,1);
        }
    }

    /**
     * refresh calender for selected month and year
     */
    public void refreshCalendar() {
        // Callers move month first; the title, current, selectmonth and selectyear below all
        // derive from it, and calendarUpdater is posted so the marks are reapplied after the days
        // are refreshed.
        adapter.refreshDays();

        adapter.notifyDataSetChanged();
        handler.post(calendarUpdater); // generate some calendar items

        adapter.setSelected(CalendarAdapter.previousView);

        title.setText(DateFormat.format("MMMM yyyy", month));


        String date = (String) DateFormat.format("MM yyyy", month);
        // current uses yyyy-MM so it can be compared with today's date formatted the same way in
        // the arrow handlers.
        current = (String) DateFormat.format("yyyy-MM", month);
        String[] separated = date.split(" ");
        selectmonth = separated[0];
        selectyear = separated[1];

    }


    public Runnable calendarUpdater = new Runnable() {

        @Override
        public void run() {
            // Rebuilt from scratch on each run; each appointment adds its date string unchanged,
            // so a day with two appointments appears twice.
            items.clear();

            if (ridedatelist != null) {
                for (int i = 0; i < ridedatelist.size(); i++) {
                    items.add((ridedatelist.get(i).getAppointment_date()));
                }
            }
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * in it call the web service for getting appointment data of that month
     */
    private void getDateHistoryFromServer(String admin_id) {
        // The progress bar shown here is hidden by onEvent on the next event of any kind.
        CommonUtil.showProgressBar(progressBar);
        BackgroundExecutor.getInstance().execute(
                new RideDateHistoryRequester(getServiceRequest(admin_id), Service.HISTORY_SERVICE));
    }


    private RideDateHistoryRequest getServiceRequest(String adminID) {
        // Reads selectmonth and selectyear at call time, so they must already describe the month
        // wanted.
        RideDateHistoryRequest serviceHistoryRequest = new RideDateHistoryRequest();
        serviceHistoryRequest.setMonth(selectmonth);
        serviceHistoryRequest.setYear(selectyear);
        serviceHistoryRequest.setAdmin_id(adminID);
        return serviceHistoryRequest;
    }

    private void setHistoryAdapter() {

        // A new adapter is built on each call, always over the same rideHistories list, with this
        // fragment receiving row clicks.
        rideHistoryAdapter = new RideHistoryAdapter(getActivity(),
                rideHistories, this, Service.HISTORY_SERVICE);
        rvRideHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRideHistory.setAdapter(rideHistoryAdapter);
    }

    @Override
    @Subscribe
    public void onEvent(final EventObject eventObject) {
        // A null event is ignored; the rest is posted to the UI thread because it touches views.
        if (eventObject == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hidden for every event, including ones this switch ignores, before the base
                // class handles it.
                CommonUtil.hideProgressBar(progressBar);
                onHandleBaseEvent(eventObject);
                // Each list is emptied only by the replies that refill it.
                switch (eventObject.getId()) {
                    case EventConstant.HISTORY_SERVICE_SUCCESS: // history list loaded

                        rideHistories.clear();
                        // The object is cast to a list of appointments; the list the adapter holds
                        // is refilled rather than replaced.
                        rideHistories.addAll((ArrayList<AppointmentData>) eventObject.getObject());
                        setHistoryAdapter();
                        rideHistoryAdapter.notifyDataSetChanged();
                        break;
                    case EventConstant.STATUS_SERVICE_ERROR: // history list failed
                        rideHistories.clear();
                        try {
                            // The list is rebuilt only when an adapter already exists; otherwise
                            // the cleared list waits for the next success.
                            if (rideHistoryAdapter != null) {
                                setHistoryAdapter();
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        // Here the object is a message string; only the exact text "Session not
                        // exist" opens the logout dialog, whose OK finishes the activity, marks
                        // the user logged out and starts the login screen.
                        if (((String) eventObject.getObject()).equals("Session not exist")) {
                            DialogUtil.showOkCancelDialog(context, getString(R.string.message),
                                    (String) eventObject.getObject(),
                                    new DialogUtil.AlertDialogInterface.TwoButtonDialogClickListener() {
                                        @Override
                                        public void onPositiveButtonClick() {
                                            ((FragmentActivity) context).finish();
                                            EvbeRiaPreferencesManager.getInstance().setLogin(false);
                                            startActivity(LoginActivity.createIntent(getContext()));

                                        }

                                        @Override
                                        public void onNegativeButtonClick() {

                                        }
                                    });
                            break;
                        }
                        break;


                    case EventConstant.DATERIDE_HISTORY_SUCCESS: // appointment dates of the month loaded
                        BaseResponse responsewithridelist = (BaseResponse) eventObject.getObject();
                        ridedatelist.clear();
                        // Old marks are replaced by this month's appointments; refreshCalendar
                        // then posts calendarUpdater to draw them.
                        ridedatelist.addAll(responsewithridelist.getResponse_data().getAppointment_list());
                        Date currentTime = Calendar.getInstance().getTime();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                        refreshCalendar();
                        // After an agency choice the dialog's date is kept, and admin_id keeps the
                        // value getServiceRequestList just read from BMSPrefs.
                        if (filter.equalsIgnoreCase("1")) {
                            getHistoryFromServer();
                            filter = "";


                        } else if (filter.equalsIgnoreCase("2")) {
                            // After a month change the kept date is used; admin_id is cleared only
                            // after getHistoryFromServer has built its request.
                            getHistoryFromServer();
                            admin_id="";
                            filter = "";
                        } else if (filter.equalsIgnoreCase("3")) {
                            getHistoryFromServer();
                            admin_id="";
                            filter = "";
                        } else {
                            // With no pending switch, e.g. the first load or arrowing back to the
                            // current month, today's yyyy-MM-dd is selected and its appointments
                            // requested.
                            selectedGridDate = sdf.format(currentTime);
                            getHistoryFromServer();
                            admin_id="";

                        }
                        break;
                    case EventConstant.DATERIDE_HISTORY_ERROR: // appointment dates of the month failed
                        BaseResponse errorresponse = (BaseResponse) eventObject.getObject();
                        String responsekey = errorresponse.getResponse_key();
                        ridedatelist.clear();
                        refreshCalendar();
                        // The object here is a BaseResponse; a SESSION_NOT_EXIST key shows the
                        // server message with the same logout flow, while other errors leave the
                        // grid unmarked.
                        if (responsekey.equals("SESSION_NOT_EXIST")) {
                            DialogUtil.showOkCancelDialog(context, getString(R.string.txt_message), errorresponse.getResponse_msg(),
                                    new DialogUtil.AlertDialogInterface.TwoButtonDialogClickListener() {
                                        @Override
                                        public void onPositiveButtonClick() {
                                            ((Activity) context).finish();
                                            EvbeRiaPreferencesManager.getInstance().setLogin(false);
                                            startActivity(LoginActivity.createIntent(context));
                                        }

                                        @Override
                                        public void onNegativeButtonClick() {

                                        }
                                    });

                        }

                        break;
                    case EventConstant.AGENCY_SERVICE_SUCCESS: // agency list loaded
                        LogManager.d(TAG, "agency  success");
                        BaseResponse responseagencylist = (BaseResponse) eventObject.getObject();
                        agencyLists = responseagencylist.getResponse_data().getAgency();
                        // With two or fewer agencies the menu icon is hidden, e.g. a list of 2
                        // hides it and 3 shows it.
                        if(agencyLists.size()<=2){
                            MainActivity.img_menu.setVisibility(View.GONE);
                        }else{
                            MainActivity.img_menu.setVisibility(View.VISIBLE);
                        }
                         // The dialog gets the month, year and date now on screen and reports the
                         // pick back through itemSubAdminTextData.
                         if(imgClick.equalsIgnoreCase("1")){

                             // This shown fragment is the dialog's callback target.
                             AgencyDialogFragment.newInstance(agencyLists,
                                     selectmonth, selectyear,selectedGridDate, CalendarFragment.this).show(getFragmentManager(), "");

                         }


                        break;
                    case EventConstant.AGENCY_SERVICE_ERROR: // agency list failed
                        // Failures are only logged; the menu icon keeps its visibility.
                        LogManager.d(TAG, "login error");

                        break;

                    default:
                        break;
                }

            }
        });
    }


    /**
     * Empty: this screen takes its day from the grid's click listener instead.
     */
    @Override
    public void onDateSelected(String selectedDate) {
    }

    @Override
    public void onRideHistoryItemClick(AppointmentData appointmentData, Service serviceName) {

        // admin_id is cleared and the menu icon hidden once the detail screen replaces this one.
        replaceFragment(RideHistoryDetailFragment.getInstance(appointmentData, serviceName), RideHistoryDetailFragment.TAG);
        admin_id="";
        MainActivity.img_menu.setVisibility(View.GONE);
    }

    private void getHistoryFromServer() {
        // Asks for the appointments of selectedGridDate, which may be empty after arrow
        // navigation.
        CommonUtil.showProgressBar(progressBar);
        BackgroundExecutor.getInstance().execute(
                new ServicesStatusRequester(getServiceRequestList(), Service.HISTORY_SERVICE));
    }
    private BaseRequest getServiceRequestList() {
        // Reloads the static admin_id from BMSPrefs, so the day list always uses the agency last
        // saved by itemSubAdminTextData, whatever admin_id held before.
        admin_id = BMSPrefs.getString(getContext(),"adminId");

        BaseRequest baseRequest = new BaseRequest(false, true, false,false);
        baseRequest.setDate_value(selectedGridDate);
        baseRequest.setAdmin_id(admin_id);

        return baseRequest;
    }

    public void getAgency() {
        // No progress bar is shown for this request, though onEvent still hides it when the reply
        // arrives.
        BackgroundExecutor.getInstance().execute(new AgencyListRequester(getAgencyData()));


    }

    private BaseRequest getAgencyData() {

        BaseRequest baseRequest = new BaseRequest(false, true, false, false);


        // listSize is fixed at "1" in this class.
        baseRequest.setIs_all_need(listSize);

        return baseRequest;
    }
    @Override
    public void itemSubAdminTextData(AgencyList agencyList, String month, String year,String selectedGridDate) {

        // The pick is stored both statically and in BMSPrefs, since day-list requests read only
        // BMSPrefs.
        admin_id = agencyList.getUser_id();
        BMSPrefs.putString(getContext(),"adminId",admin_id);
        // Month, year and date come from the dialog; filter "1" makes the dates reply keep this
        // date and request its list.
        selectmonth = month;
        selectyear = year;
        this.selectedGridDate= selectedGridDate;
        filter = "1";
        getDateHistoryFromServer(admin_id);



    }


}
