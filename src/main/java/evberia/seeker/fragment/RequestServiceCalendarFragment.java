/*
 * Shows a month calendar with dot markers on days that have service appointments, and below it a
 * list of requests for one selected day. Month arrows, grid taps and a sub-admin choice in the
 * agency dialog each update selectmonth, selectyear and selectedGridDate, then send a date request
 * through BackgroundExecutor. Replies reach onEvent, which moves to the UI thread, refills
 * ridedatelist, redraws the markers and, steered by the static filter flag, sends a second request
 * for the day's list. onCreateView and onViewCreated must set up the views and the shared
 * MainActivity.img_menu icon before any click or reply is handled.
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

public class RequestServiceCalendarFragment extends BaseFragment
        implements RideHistoryAdapter.MyClickListener, DatePickerFragment.IDatePicker, AgencyDialogFragment.ClickSubAdminCallback {

    public static String TAG = RequestServiceCalendarFragment.class.getName();

    /**
     * month is the displayed month and is passed to CalendarAdapter when it is created;
     * setNextMonth and setPreviousMonth move it in place.
     */
    public GregorianCalendar month, itemmonth;// calendar instances.
    public CalendarAdapter adapter;// adapter instance
    public Handler handler;// for grabbing some event values for showing the dot
    // marker.
    public ArrayList<String> items; // container to store calendar items which
    // needs showing the event marker
    public static String admin_id = "";
    ArrayList<String> date;
    ArrayList<String> desc;
    ArrayList<String> event;
    LinearLayout rLayout;
    ImageView previous_month;
    ImageView next_month;
    private TextView title;
    private String selectmonth;
    private String selectyear;
    String selectedGridDate;
    /**
     * Becomes "1" once the menu icon is tapped, so that an agency reply opens the dialog; an
     * earlier agency reply only shows or hides the icon.
     */
    String imgClick = "";
    private ArrayList<AgencyList> agencyLists;
    /**
     * Static flag read by the reply that refills ridedatelist: "1" after a sub-admin pick, "2"
     * after moving back, "3" after moving forward, and empty to fall back to today's date.
     */
    static String filter = "";
    String isAllNeed = "1";
    @BindView(R.id.rl_progress_bar)
    RelativeLayout progressBar;
    /**
     * Displayed month as yyyy-MM, written by refreshCalendar and compared with today's yyyy-MM by
     * the arrow handlers; it is empty until the first refresh.
     */
    String current = "";
    TextView tv_empty;

    @BindView(R.id.rv_ride_history)
    RecyclerView rvRideHistory;
    private RideHistoryAdapter rideHistoryAdapter;
    /**
     * Appointments of the displayed month; calendarUpdater reads their dates to place markers.
     */
    private ArrayList<AppointmentData> ridedatelist = new ArrayList<>();
    /**
     * Requests for the selected day, shown in rvRideHistory; the list is refilled in place rather
     * than replaced.
     */
    private ArrayList<AppointmentData> rideHistories = new ArrayList<>();

    public static RequestServiceCalendarFragment getInstance() {
        return new RequestServiceCalendarFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);

        context = getActivity();
        ButterKnife.bind(this, view);
        // Changes the default locale for the whole process; the SimpleDateFormat instances below
        // are built without a locale and use this default.
        Locale.setDefault(Locale.US);
        // img_menu is a static view owned by MainActivity and is shared by every screen that shows
        // it.
        MainActivity.img_menu.setVisibility(View.VISIBLE);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        previous_month = view.findViewById(R.id.previous_month);
        next_month = view.findViewById(R.id.next_month);

        month = (GregorianCalendar) GregorianCalendar.getInstance();
        itemmonth = (GregorianCalendar) month.clone();


        items = new ArrayList<>();

        // add ui elements to local values
        title = view.findViewById(R.id.display_current_date);


        tv_empty = view.findViewById(R.id.tv_empty);
        // set date to the view
        title.setText(DateFormat.format("MMMM yyyy", month));

        // DateFormat's MM is one-based while Calendar months are zero-based, so month index 2
        // yields "03"; the text is split on its single space into month and year strings for the
        // date request.
        String monthdata = (String) DateFormat.format("MM yyyy", month);

        // setting strings for getting history request

        String monthYear[] = monthdata.split(" ");
        selectmonth = monthYear[0];
        selectyear = monthYear[1];

        adapter = new CalendarAdapter(context, month);
        GridView gridview = view.findViewById(R.id.gridview);
        gridview.setAdapter(adapter);
        handler = new Handler();
        // Posted rather than run directly so the marker update follows the current UI work; on a
        // fresh instance ridedatelist is still empty, so markers appear only after a reply
        // arrives.
        handler.post(calendarUpdater);
        // The first fetch sends the static admin_id, which may still hold a value left by an
        // earlier instance.
        getDateHistoryFromServer(admin_id);
        previous_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order matters: month moves first, refreshCalendar then derives selectmonth,
                // selectyear and current from it, and only then is the request built; sending it
                // earlier would ask for the old month.
                setPreviousMonth();
                refreshCalendar();
                getDateHistoryFromServer(admin_id);

                Date c = Calendar.getInstance().getTime();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
                String formattedDate = df.format(c);

                // filter is set after the request has gone out but before its reply is handled,
                // because onEvent posts to this same UI thread, which is busy with this click.
                // When the new month is the current month, the empty flag makes the reply select
                // today; otherwise "2" asks for the list with an empty date.
                if (current.equals(formattedDate)) {
                    //return date with current date
                    selectedGridDate = "";
                    filter = "";
                } else {
                    //return startdate and last date without current date
                    selectedGridDate = "";
                    filter = "2";
                }

            }
        });
        // Mirrors the previous-month handler, but uses "3" as the flag.
        next_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNextMonth();
                refreshCalendar();
                getDateHistoryFromServer(admin_id);
                Date c = Calendar.getInstance().getTime();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
                String formattedDate = df.format(c);

                if (current.equals(formattedDate)) {
                    //return date with current date
                    selectedGridDate = "";
                    filter = "";
                } else {
                    //return startdate and last date without current date
                    selectedGridDate = "";
                    filter = "3";
                }
            }
        });

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Cleared so that any date request sent for a month change below carries no admin
                // id.
                admin_id = "";
                ((CalendarAdapter) parent.getAdapter()).setSelected(v);
                // The cell position indexes CalendarAdapter.dayString; the code expects
                // dash-separated year, month and day there, because it takes the third part as the
                // day.
                selectedGridDate = CalendarAdapter.dayString.get(position);
                String[] separatedTime = selectedGridDate.split("-");
                String gridvalueString = separatedTime[2].replaceFirst("^0*", "");// taking last part of date. ie; 2 from 2012-12-02.
                // Leading zeros are stripped first, so "09" parses as 9.
                int gridvalue = Integer.parseInt(gridvalueString);

                // The grid shows spill-over days from the neighbouring months. A day above 10 in
                // the first eight cells, such as 29 at position 3, belongs to the previous month.
                // A day below 7 past position 28, such as 4 at position 33, belongs to the next
                // month. Tapping such a day moves the calendar there.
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
                // Requests the day's list right away; when the month also changed, the later date
                // reply requests it again through filter "2" or "3".
                selectedDate(selectedGridDate);

            }
        });

        // Replaces any listener an earlier screen set on the shared icon. imgClick is set after
        // the request is sent, but the reply is handled later on this thread, so the reply still
        // sees "1".
        MainActivity.img_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

    private void updateView() {
        if (context instanceof BaseActivity) {
            ((MainActivity) context).setToolbarTitle(getString(R.string.title_request_service), true);
            ((MainActivity) context).setBackVisibility(true);
        }
    }

    /**
     * Any non-null date triggers the request, including the empty string.
     */
    private void selectedDate(String selectedGridDate) {
        if (selectedGridDate != null) {
            getHistoryFromServer();
        }
    }

    /**
     * At the last month the year goes up and the month becomes the first month. Either way the
     * day becomes 1, so a 31st does not overflow past a shorter month; the time stays as it was.
     */
    protected void setNextMonth() {
        if (month.get(GregorianCalendar.MONTH) == month.getActualMaximum(GregorianCalendar.MONTH)) {
            month.set((month.get(GregorianCalendar.YEAR) + 1), month.getActualMinimum(GregorianCalendar.MONTH), 1);
        } else {
            month.set(month.get(GregorianCalendar.YEAR), month.get(GregorianCalendar.MONTH) + 1, 1);
        }
    }

    /**
     * Mirrors setNextMonth. From the first month it moves to the last month of the previous year,
     * so month index 0 becomes 11 and the year drops by one; the day becomes 1.
     */
    protected void setPreviousMonth() {
        if (month.get(GregorianCalendar.MONTH) == month.getActualMinimum(GregorianCalendar.MONTH)) {
            month.set((month.get(GregorianCalendar.YEAR) - 1), month.getActualMaximum(GregorianCalendar.MONTH), 1);
        } else {
            month.set(month.get(GregorianCalendar.YEAR), month.get(GregorianCalendar.MONTH) - 1, 1);
        }
    }


    /**
     * Redraws the grid for month and then derives the request fields from it: month index 10 gives
     * selectmonth "11" and a current value ending in "-11". Callers that build a date request must
     * call this first.
     */
    public void refreshCalendar() {
        adapter.refreshDays();
        adapter.notifyDataSetChanged();
        // Markers are recomputed from ridedatelist after the adapter has rebuilt its days.
        handler.post(calendarUpdater); // generate some calendar items
        adapter.setSelected(CalendarAdapter.previousView);
        title.setText(DateFormat.format("MMMM yyyy", month));


        String monthDate = (String) DateFormat.format("MM yyyy", month);
        current = (String) DateFormat.format("yyyy-MM", month);
        String monthYear[] = monthDate.split(" ");
        selectmonth = monthYear[0];
        selectyear = monthYear[1];
    }

    /**
     * Rebuilds items from ridedatelist with one entry per appointment, so a date that has two
     * appointments appears twice, then hands the list to the adapter to draw markers.
     */
    public Runnable calendarUpdater = new Runnable() {
        @Override
        public void run() {
            items.clear();
            if (ridedatelist != null) {
                for (int i = 0; i < ridedatelist.size(); i++) {
                    items.add(ridedatelist.get(i).getAppointment_date());
                }
            }
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    };


    // Service Request

    private void getDateHistoryFromServer(String adminId) {
        // The progress bar is hidden again by whichever event onEvent next receives.
        CommonUtil.showProgressBar(progressBar);
        BackgroundExecutor.getInstance().execute(new
                RideDateHistoryRequester(getServiceRequest(adminId), Service.REQUEST_SERVICE));
    }

    /**
     * Month and year are the one-based strings set by refreshCalendar or by the dialog; adminId
     * may be empty.
     */
    private RideDateHistoryRequest getServiceRequest(String adminId) {
        RideDateHistoryRequest dateHistoryRequest = new RideDateHistoryRequest();
        dateHistoryRequest.setMonth(selectmonth);
        dateHistoryRequest.setYear(selectyear);
        dateHistoryRequest.setAdmin_id(adminId);
        return dateHistoryRequest;
    }

    private void setHistoryAdapter() {
        // Each call builds a new adapter over the same rideHistories list, with this fragment as
        // the item click listener.
        rideHistoryAdapter = new RideHistoryAdapter(getActivity(), rideHistories, this, Service.REQUEST_SERVICE);
        rvRideHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRideHistory.setAdapter(rideHistoryAdapter);
    }


    /**
     * Results from the background requesters come here off the UI thread; the work is moved to the
     * UI thread. Each list is cleared only by the replies that refill it.
     */
    @Subscribe
    @Override
    public void onEvent(final EventObject eventObject) {

        if (eventObject == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The bar is hidden before the event is dispatched, whatever the event id is.
                CommonUtil.hideProgressBar(progressBar);
                // BaseFragment's common handling runs first for every event, before the cases
                // below.
                onHandleBaseEvent(eventObject);
                switch (eventObject.getId()) {

                    case EventConstant.AGENCY_SERVICE_SUCCESS:
                        LogManager.d(TAG, "agency  success");
                        BaseResponse baseResponse = (BaseResponse) eventObject.getObject();
                        agencyLists = baseResponse.getResponse_data().getAgency();
                        // Two or fewer agencies hide the sub-admin menu icon; three or more show
                        // it.
                        if (agencyLists.size() <= 2) {
                            MainActivity.img_menu.setVisibility(View.GONE);
                        } else
                            MainActivity.img_menu.setVisibility(View.VISIBLE);
                        if (imgClick.equalsIgnoreCase("1")) {
                            // The callback is this shown fragment, so itemSubAdminTextData
                            // reloads the visible calendar.
                            AgencyDialogFragment agencyDialogFragment = AgencyDialogFragment.newInstance(agencyLists, selectmonth, selectyear, selectedGridDate, RequestServiceCalendarFragment.this);
                            agencyDialogFragment.show(getFragmentManager(), "");
                        }
                        break;

                    case EventConstant.REQUESTED_SERVICE_SUCCESS:
                        rideHistories.clear();
                        // The list is emptied and refilled with the reply's items, and then the
                        // list view gets a fresh adapter.
                        rideHistories.addAll((ArrayList<AppointmentData>) eventObject.getObject());
                        setHistoryAdapter();
                        rideHistoryAdapter.notifyDataSetChanged();
                        break;

                    case EventConstant.STATUS_SERVICE_ERROR:
                        // The day's list is emptied, and the adapter is rebuilt only if one
                        // already exists, so the list shows as empty.
                        rideHistories.clear();
                        try {
                            if (rideHistoryAdapter != null) {
                                setHistoryAdapter();
                            }
                        } catch (NullPointerException ex) {
                            ex.printStackTrace();
                        }
                        // Matched against the exact message text. The positive button closes the
                        // activity, clears the login flag and opens the login screen; the negative
                        // button does nothing.
                        if (((String) eventObject.getObject()).equals("Session not exist")) {
                            DialogUtil.showOkCancelDialog(context, getString(R.string.message),
                                    (String) eventObject.getObject(), new DialogUtil.AlertDialogInterface.TwoButtonDialogClickListener() {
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

                        }

                        break;
                    case EventConstant.DATERIDE_HISTORY_ERROR:
                        BaseResponse baseObj = (BaseResponse) eventObject.getObject();
                        // Clearing the list and refreshing makes the posted updater remove every
                        // marker.
                        ridedatelist.clear();
                        refreshCalendar();

                        // This error reports a session problem through response_key rather than
                        // through the message text.
                        if (baseObj.getResponse_key().equals("SESSION_NOT_EXIST"))

                            DialogUtil.showOkCancelDialog(context, getString(R.string.txt_message),
                                    baseObj.getResponse_msg(), new DialogUtil.AlertDialogInterface.TwoButtonDialogClickListener() {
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

                        break;
                    case EventConstant.AVAILABILITY_SUCCESS:
                        BaseResponse historyResponse = (BaseResponse) eventObject.getObject();
                        // ridedatelist is cleared first, so it holds only the month returned in
                        // this response.
                        ridedatelist.clear();
                        ridedatelist.addAll(historyResponse.getResponse_data().getAppointment_list());

                        // Today's date in yyyy-MM-dd form, used only by the fallback branch below.
                        Date c = Calendar.getInstance().getTime();
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                        String formattedDate = df.format(c);
                        // Also posts calendarUpdater, so the markers follow the list that was just
                        // refilled.
                        refreshCalendar();
                        // After a sub-admin pick, the day comes from the dialog and admin_id is
                        // kept.
                        if (filter.equalsIgnoreCase("1")) {
                            //return date with current date
                            getHistoryFromServer();
                            filter = "";

                        } else if (filter.equalsIgnoreCase("2")) {
                            //return startdate and last date without current date
                            getHistoryFromServer();
                            admin_id = "";
                            filter = "";

                        } else if (filter.equalsIgnoreCase("3")) {
                            //return startdate and last date without current date
                            getHistoryFromServer();
                            admin_id = "";
                            filter = "";

                        } else {
                            selectedGridDate = formattedDate;
                            getHistoryFromServer();
                            admin_id = "";
                        }
                        break;
                    case EventConstant.AGENCY_SERVICE_ERROR:
                        LogManager.d(TAG, "login error");
                        break;
                }
            }
        });
    }

    @Override
    public void onRideHistoryItemClick(AppointmentData appointmentData, Service serviceType) {
        // Opens the detail screen for the tapped request, then clears the sub-admin id and hides
        // the shared menu icon.
        replaceFragment(RequestServiceDetailFragment
                .getInstance(appointmentData, serviceType), RequestServiceDetailFragment.TAG);
        admin_id = "";
        MainActivity.img_menu.setVisibility(View.GONE);
    }

    public void getHistoryFromServer() {
        CommonUtil.showProgressBar(progressBar);
        BackgroundExecutor.getInstance().execute(new ServicesStatusRequester(getServiceRequestList(), Service.REQUEST_SERVICE));
    }

    private BaseRequest getServiceRequestList() {
        // admin_id is overwritten with the stored "adminId" preference, so the day's list uses the
        // last sub-admin picked in the dialog even after admin_id was cleared.
        admin_id = BMSPrefs.getString(getContext(), "adminId");
        BaseRequest serviceRequest = new BaseRequest(false, true, false, false);
        serviceRequest.setDate_value(selectedGridDate);
        serviceRequest.setAdmin_id(admin_id);
        return serviceRequest;
    }

    public void getAgency() {
        // The progress bar is not shown for this request.
        BackgroundExecutor.getInstance().execute(new AgencyListRequester(getAgencyData()));
    }

    private BaseRequest getAgencyData() {
        BaseRequest baseRequest = new BaseRequest(false, true, false, false);
        baseRequest.setIs_all_need(isAllNeed);
        return baseRequest;
    }

    @Override
    public void itemSubAdminTextData(AgencyList agencyList, String selectmonth, String selectyear, String selectedGridDate) {
        // The id goes both into the static field, for the date request below, and into the
        // "adminId" preference, which getServiceRequestList reads.
        admin_id = agencyList.getUser_id();
        BMSPrefs.putString(getContext(), "adminId", admin_id);
        // These values come from the dialog, which received this fragment's month, year and day
        // when it was opened.
        this.selectmonth = selectmonth;
        this.selectyear = selectyear;
        this.selectedGridDate = selectedGridDate;
        // The "1" flag makes the date reply request the day's list while keeping admin_id.
        filter = "1";
        getDateHistoryFromServer(admin_id);
    }

    @Override
    public void onDateSelected(String date) {

    }
}
