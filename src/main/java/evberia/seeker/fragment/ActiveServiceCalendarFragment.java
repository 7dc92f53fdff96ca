/*
 * Shows a month calendar of appointment dates and, below it, the active-service list for one
 * chosen day. Month arrows, grid taps and the agency dialog change the month, year, selected date
 * and admin id, then request that month's dates. The date reply in onEvent redraws the dot markers
 * and, steered by the static filter flag, requests the active list for the right day. Replies
 * arrive through EventBus and are applied on the UI thread, and the session-expired replies offer
 * a logout. The agency-list reply also decides whether the toolbar menu icon is shown.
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

public class ActiveServiceCalendarFragment extends BaseFragment implements RideHistoryAdapter.MyClickListener, DatePickerFragment.IDatePicker, AgencyDialogFragment.ClickSubAdminCallback {
    public static String TAG = "evberia.seeker.fragment.ActiveServiceCalendarFragment";

    ImageView next_month;
    ImageView previous_month;
    /**
     * month is the displayed month; setNextMonth and setPreviousMonth change it in place before
     * refreshCalendar reads it.
     */
    public GregorianCalendar month, itemmonth;// calendar instances.
    public CalendarAdapter adapter;// adapter instance
    public Handler handler;// for grabbing some event values for showing the dot
    // marker.
    public ArrayList<String> items; // container to store calendar items which is come from server
    /**
     * Static, so the agency id is shared by every instance and kept across fragment recreation; it
     * is reset to "" after most list loads, and date requests then carry "" as the admin id.
     */
    public static String admin_id = "";
    private ArrayList<AgencyList> agencyLists;
    ArrayList<String> event;
    LinearLayout rLayout;
    ArrayList<String> date;
    ArrayList<String> desc;
    /**
     * Displayed month as yyyy-MM, e.g. "2024-03", written by refreshCalendar and compared with
     * today's month by the arrow handlers.
     */
    String current = "";
    /**
     * Set to "1" by the menu icon tap; the agency dialog opens on an agency-list reply only when
     * this is "1".
     */
    String imgClick = "";
    /**
     * Sent as is_all_need in the agency-list request.
     */
    String listSize = "1";
    @BindView(R.id.rl_progress_bar)
    RelativeLayout progressBar;
    @BindView(R.id.rv_ride_history)
    RecyclerView rvRideHistory;
    /**
     * Day in yyyy-MM-dd form sent as date_value for the active list; set to "" by the month
     * arrows.
     */
    String selectedGridDate;

    /**
     * Tells the next month-dates reply which date to load the active list for: "1" after an agency
     * pick, "2" or "3" after moving back or forward, "" to pick today. Static, so it outlives this
     * instance; each branch that reads a non-empty value resets it to "".
     */
    static String filter = "";
    private RideHistoryAdapter rideHistoryAdapter;
    /**
     * Appointments of the displayed month; their dates become the calendar's dot markers.
     */
    private ArrayList<AppointmentData> ridedatelist = new ArrayList<AppointmentData>();
    /**
     * Active services for the selected day, passed by reference to each RideHistoryAdapter built
     * over it.
     */
    private ArrayList<AppointmentData> rideHistories = new ArrayList<>();
    /**
     * Two-digit month and four-digit year for the date request, e.g. "03" and "2024".
     */
    private String selectmonth;
    private String selectyear;
    private TextView title;

    public static ActiveServiceCalendarFragment getInstance() {
        return new ActiveServiceCalendarFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_calendar, container, false);
        context = getActivity();
        ButterKnife.bind(this, rootView);
        // Sets the process-wide default locale to US, so the SimpleDateFormat patterns below
        // produce US-style digits for the yyyy-MM comparison and the yyyy-MM-dd date sent to the
        // server, whatever the device locale.
        Locale.setDefault(Locale.US);
        MainActivity.img_menu.setVisibility(View.VISIBLE);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        previous_month = (ImageView) view.findViewById(R.id.previous_month);
        next_month = (ImageView) view.findViewById(R.id.next_month);
        month = (GregorianCalendar) GregorianCalendar.getInstance();
        itemmonth = (GregorianCalendar) month.clone();
        items = new ArrayList<String>();
        title = (TextView) view.findViewById(R.id.display_current_date);
        title.setText(DateFormat.format("MMMM yyyy", month));
        // For March 2024 this gives "03 2024", which splits into "03" and "2024".
        String strMY = (String) DateFormat.format("MM yyyy", month);
        String[] strList = strMY.split(" ");
        selectmonth = strList[0];
        selectyear = strList[1];
        adapter = new CalendarAdapter(context, month);
        GridView gridview = (GridView) view.findViewById(R.id.gridview);
        gridview.setAdapter(adapter);
        handler = new Handler();
        // ridedatelist is still empty here, so the grid starts without markers until the date
        // reply arrives.
        handler.post(calendarUpdater);
        // First load of the month's dates; with filter at "", the reply selects today's date for
        // the list.
        getDateHistoryFromServer(admin_id);

        previous_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPreviousMonth();
                refreshCalendar();
                getDateHistoryFromServer(admin_id);
                // Compares the newly shown month, already stored in current by refreshCalendar,
                // with today's. Back on today's month, filter "" makes the date reply select
                // today; otherwise "2" keeps the emptied date. Example: today in 2024-03 and
                // moving to February gives "2024-02", so filter becomes "2".
                Date currentTime = Calendar.getInstance().getTime();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
                String currentDate = df.format(currentTime);
                if (current.equals(currentDate)) {
                    selectedGridDate = "";
                    filter = "";
                } else {
                    selectedGridDate = "";
                    filter = "2";
                }

            }
        });

        next_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNextMonth();
                refreshCalendar();
                getDateHistoryFromServer(admin_id);
                // Same test as the previous-month arrow, using "3" when the new month is not
                // today's.
                Date currentTime = Calendar.getInstance().getTime();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
                String currentDate = df.format(currentTime);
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
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                // Clears the agency for the date request below; getActiveFromServer reloads
                // admin_id from preferences anyway.
                admin_id = "";
                ((CalendarAdapter) parent.getAdapter()).setSelected(view);
                // Day strings are yyyy-MM-dd, as the split expects; position is the grid cell
                // index.
                selectedGridDate = CalendarAdapter.dayString.get(position);
                String[] separatedTime = selectedGridDate.split("-");
                String gridvalueString = separatedTime[2].replaceFirst("^0*", "");// taking last part of date. ie; 2 from 2012-12-02.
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
                ((CalendarAdapter) parent.getAdapter()).setSelected(view);

                // Loads the active list for the tapped date now; after a month change the date
                // reply, with filter "2" or "3", requests it again for the same date.
                selectedDate(selectedGridDate);
            }

        });
        MainActivity.img_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // imgClick marks that this request came from the icon tap, so the agency-list
                // reply opens the dialog.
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
            ((MainActivity) context).setToolbarTitle(getString(R.string.title_active_service), true);
            ((MainActivity) context).setBackVisibility(true);
        }
    }

    /**
     * Any non-null date, "" included, triggers a load of the active list.
     */
    private void selectedDate(String selectedGridDate) {
        if (selectedGridDate != null) {
            getActiveFromServer();
        }
    }


    protected void setNextMonth() {
        // Rolls December over to January of the next year. Both branches set day 1, which avoids
        // overflow when moving from a 31-day month into a shorter one.
        if (month.get(GregorianCalendar.MONTH) == month.getActualMaximum(GregorianCalendar.MONTH)) {
            month.set((month.get(GregorianCalendar.YEAR) + 1), month
                    .getActualMinimum(GregorianCalendar.MONTH), 1);
        } else {
            month.set(month.get(GregorianCalendar.YEAR), month.get(GregorianCalendar.MONTH) + 1, 1);
        }

    }

    /**
     * Mirror of setNextMonth: January rolls back to December of the previous year, always on day
     * 1. Example: January 2024 becomes set(2023, DECEMBER, 1).
     */
    protected void setPreviousMonth() {
        if (month.get(GregorianCalendar.MONTH) == month
                .getActualMinimum(GregorianCalendar.MONTH)) {
            month.set((month.get(GregorianCalendar.YEAR) - 1), month
                    .getActualMaximum(GregorianCalendar.MONTH), 1);
        } else {
            month.set(month.get(GregorianCalendar.YEAR), month.get(GregorianCalendar.MONTH) - 1, 1);
        }

    }

    /**
     * Rebuilds the grid for month, reposts the marker update from ridedatelist, and recomputes the
     * title, current and the month and year strings. Example: February 2024 gives "February 2024",
     * "2024-02", "02" and "2024". The arrow handlers call it before getDateHistoryFromServer,
     * which reads selectmonth and selectyear.
     */
    public void refreshCalendar() {
        adapter.refreshDays();
        adapter.notifyDataSetChanged();
        handler.post(calendarUpdater); // generate some calendar items

        adapter.setSelected(CalendarAdapter.previousView);

        title.setText(DateFormat.format("MMMM yyyy", month));
        String strMY = (String) DateFormat.format("MM yyyy", month);
        current = (String) DateFormat.format("yyyy-MM", month);
        String[] strList = strMY.split(" ");
        selectmonth = strList[0];
        selectyear = strList[1];
    }

    /**
     * Copies each appointment date in ridedatelist into items and passes them to the adapter for
     * the dot markers; it runs through handler, after the current UI work.
     */
    public Runnable calendarUpdater = new Runnable() {

        @Override
        public void run() {

            // Cleared first so a month with no appointments shows no markers left from the
            // previous one.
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

    /**
     * Requests the displayed month's appointment dates for the given admin id; onEvent fills
     * ridedatelist on MYSCHEDULE_SUCCESS and clears it on DATERIDE_HISTORY_ERROR.
     */
    private void getDateHistoryFromServer(String admin_id) {
        CommonUtil.showProgressBar(progressBar);
        BackgroundExecutor.getInstance().execute(new RideDateHistoryRequester(getServiceRequest(admin_id), Service.ACTIVE_SERVICE));
    }

    private RideDateHistoryRequest getServiceRequest(String admin_id) {
        RideDateHistoryRequest requestData = new RideDateHistoryRequest();
        requestData.setMonth(selectmonth);
        requestData.setYear(selectyear);
        requestData.setAdmin_id(admin_id);
        return requestData;
    }

    /**
     * Each call builds a new adapter over the same rideHistories list.
     */
    private void setHistoryAdapter() {
        rideHistoryAdapter = new RideHistoryAdapter(getActivity(), rideHistories, this, Service.ACTIVE_SERVICE);
        rvRideHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRideHistory.setAdapter(rideHistoryAdapter);
    }

    @Override
    @Subscribe
    public void onEvent(final EventObject eventObject) {
        if (eventObject == null) {
            return;
        }
        // Everything below touches views, so it is moved to the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hidden for every event, including ids this screen does not handle.
                CommonUtil.hideProgressBar(progressBar);
                // Each list is cleared only by the replies that refill it.
                onHandleBaseEvent(eventObject);
                switch (eventObject.getId()) {
                    case EventConstant.ACTIVE_SERVICE_SUCCESS:
                        rideHistories.clear();
                        // The payload is cast to an appointment list, and the adapter is rebuilt
                        // rather than only notified.
                        rideHistories.addAll((ArrayList<AppointmentData>) eventObject.getObject());
                        setHistoryAdapter();
                        rideHistoryAdapter.notifyDataSetChanged();
                        break;
                    case EventConstant.STATUS_SERVICE_ERROR:
                        rideHistories.clear();
                        try {
                            // Rebuilt only if an adapter already exists, so the emptied list is
                            // shown without creating one before the first success.
                            if (rideHistoryAdapter != null) {
                                setHistoryAdapter();
                            }
                        } catch (NullPointerException err) {
                            err.printStackTrace();
                        }

                        String sessionNotExistErrorMessage = (String) eventObject.getObject();
                        // Only this exact message offers a logout; confirming finishes the
                        // activity, clears the login flag and opens the login screen. Other errors
                        // just leave the list empty.
                        if (sessionNotExistErrorMessage.equals("Session not exist")) {

                            DialogUtil.showOkCancelDialog(context,
                                    getString(R.string.message), (String) eventObject.getObject(),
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
                        }
                        break;

                    case EventConstant.MYSCHEDULE_SUCCESS:
                        BaseResponse responseObject = (BaseResponse) eventObject.getObject();
                        ridedatelist.clear();
                        // Replaces the month's appointments; refreshCalendar then redraws the
                        // markers from them.
                        ridedatelist.addAll(responseObject.getResponse_data().getAppointment_list());

                        final Date currentTime = Calendar.getInstance().getTime();
                        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
                        refreshCalendar();

                        // Every branch loads the active list; filter only picks the date and
                        // whether admin_id is cleared. "1" (agency pick) keeps the dialog's date
                        // and admin_id; "2" and "3" (month change) keep selectedGridDate;
                        // otherwise today's date in yyyy-MM-dd is selected.
                        if (filter.equalsIgnoreCase("1")) {
                            getActiveFromServer();
                            filter = "";
                        } else if (filter.equalsIgnoreCase("2")) {
                            getActiveFromServer();
                            admin_id = "";
                            filter = "";
                        } else if (filter.equalsIgnoreCase("3")) {
                            getActiveFromServer();
                            admin_id = "";
                            filter = "";
                        } else {
                            selectedGridDate = dfs.format(currentTime);
                            getActiveFromServer();
                            admin_id = "";
                        }

                        break;
                    case EventConstant.AGENCY_SERVICE_ERROR:
                        LogManager.d(TAG, "login error");
                        break;

                    case EventConstant.AGENCY_SERVICE_SUCCESS:
                        LogManager.d(TAG, "agency  success");
                        BaseResponse baseResponse = (BaseResponse) eventObject.getObject();
                        agencyLists = baseResponse.getResponse_data().getAgency();
                        // Two or fewer agencies hide the menu icon and three or more show it; a
                        // list of 2 gives GONE.
                        if (agencyLists.size() <= 2) {
                            MainActivity.img_menu.setVisibility(View.GONE);
                        } else {
                            MainActivity.img_menu.setVisibility(View.VISIBLE);
                        }
                        if (imgClick.equalsIgnoreCase("1")) {
                            // This shown fragment is the dialog callback, so the pick reloads it.
                            AgencyDialogFragment.newInstance(agencyLists, selectmonth, selectyear, selectedGridDate, ActiveServiceCalendarFragment.this).show(getFragmentManager(), "");
                        }
                        break;

                    case EventConstant.DATERIDE_HISTORY_ERROR:
                        BaseResponse responseObjects = (BaseResponse) eventObject.getObject();
                        ridedatelist.clear();
                        refreshCalendar();
                        // Markers are cleared before the session check, so any date error leaves
                        // the calendar without dots.
                        if (responseObjects.getResponse_key().equals("SESSION_NOT_EXIST")) {
                            DialogUtil.showOkCancelDialog(context,
                                    getString(R.string.txt_message), responseObjects.getResponse_msg(),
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
                }
            }
        });
    }

    @Override
    public void onRideHistoryItemClick(AppointmentData appointmentData, Service serviceType) {
        // admin_id is cleared and the menu icon hidden while the detail screen is shown.
        replaceFragment(RideHistoryDetailFragment.getInstance(appointmentData, serviceType), RideHistoryDetailFragment.TAG);
        admin_id = "";
        MainActivity.img_menu.setVisibility(View.GONE);
    }

    @Override
    public void onDateSelected(String date) {
    }

    /**
     * The request comes from getServiceRequestList, which takes the admin id from preferences, so
     * a stored agency still applies after the admin_id field was cleared.
     */
    private void getActiveFromServer() {
        CommonUtil.showProgressBar(progressBar);
        BackgroundExecutor.getInstance().execute(new ServicesStatusRequester(getServiceRequestList(), Service.ACTIVE_SERVICE));
    }

    private BaseRequest getServiceRequestList() {
        // Overwrites the field with the agency last saved under "adminId" by itemSubAdminTextData.
        admin_id = BMSPrefs.getString(getContext(), "adminId");
        BaseRequest requestData = new BaseRequest(false, true, false, false);
        requestData.setDate_value(selectedGridDate);
        requestData.setAdmin_id(admin_id);
        return requestData;
    }

    public void getAgency() {
        BackgroundExecutor.getInstance().execute(new AgencyListRequester(getAgencyData()));
    }

    private BaseRequest getAgencyData() {
        BaseRequest baseRequest = new BaseRequest(false, true, false, false);
        baseRequest.setIs_all_need(listSize);
        return baseRequest;
    }

    @Override
    public void itemSubAdminTextData(AgencyList agencyList, String selectmonth, String selectyear, String selectedGridDate) {
        admin_id = agencyList.getUser_id();
        BMSPrefs.putString(getContext(), "adminId", admin_id);
        this.selectmonth = selectmonth;
        this.selectyear = selectyear;
        this.selectedGridDate = selectedGridDate;
        filter = "1";
        getDateHistoryFromServer(admin_id);
    }
}
