/*
 * Shows the seeker's service history in a list and lets the user choose a From and To date range
 * with a date picker. On view creation it binds the views and builds the adapter over the shared
 * rideHistories list. It also records the device time zone and fetches history at once when a
 * selected_date argument was given. The Enter button fetches again after checking the range. A
 * fetch shows the progress overlay and hands a ServicesStatusRequester to BackgroundExecutor; the
 * result returns through the event bus to onEvent, which hides the overlay and refills the list on
 * the UI thread.
 */
package evberia.seeker.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import evberia.seeker.R;
import evberia.seeker.activity.BaseActivity;
import evberia.seeker.activity.MainActivity;
import evberia.seeker.adapter.RideHistoryAdapter;
import evberia.seeker.enums.Service;
import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.model.request.BaseRequest;
import evberia.seeker.model.response.AppointmentData;
import evberia.seeker.requester.BackgroundExecutor;
import evberia.seeker.requester.ServicesStatusRequester;
import evberia.seeker.util.CommonMethods;
import evberia.seeker.util.CommonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;

public class RideHistoryFragment extends BaseFragment implements RideHistoryAdapter.MyClickListener, DatePickerFragment.IDatePicker {

   /**
    * Record which picker was opened last so onDateSelected knows which date to set. Tapping either
    * date row sets exactly one of them.
    */
   private boolean isFromDate, isToDate;

   /**
    * Bundle key for the date string that newInstance stores and onViewCreated reads back.
    */
   public static String KEY_DATE = "selected_date";

   public static RideHistoryFragment newInstance(String selected_date) {

      Bundle args = new Bundle();
      RideHistoryFragment fragment = new RideHistoryFragment();
      // The String is stored as a Serializable, so it must be read with getSerializable and cast
      // back, as onViewCreated does.
      args.putSerializable(KEY_DATE, selected_date);
      fragment.setArguments(args);
      return fragment;
   }

   public static String TAG = RideHistoryFragment.class.getName();
   @BindView(R.id.rv_ride_history)
   RecyclerView rvRideHistory;

   @BindView(R.id.tv_from_date)
   TextView tvFromDate;
   @BindView(R.id.tv_to_date)
   TextView tvToDate;
   @BindView(R.id.rl_progress_bar)
   RelativeLayout progressBar;

   /**
    * Backing list shared with the adapter. It is cleared and refilled in place so that
    * notifyDataSetChanged shows the new rows.
    */
   private ArrayList<AppointmentData> rideHistories = new ArrayList<>();
   private RideHistoryAdapter rideHistoryAdapter;
   private String selected_date;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.fragment_ride_histroy, container, false);
   }

   @Override
   public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      ButterKnife.bind(this, view);
      if (getArguments() != null) {
         // selected_date stays null when no argument was passed, which skips the first fetch
         // below.
         selected_date = (String) getArguments().getSerializable(KEY_DATE);
      }
      setHistoryAdapter();
      // tz must be set before any fetch, because getServiceRequest reads its id.
      tz = Calendar.getInstance().getTimeZone();
      Log.d("Time zone", "=" + (tz.getDisplayName()));

      // Default range: toDate is the current date and fromDate comes from getMonthEarlierDate. The
      // picker can change both.
      toDate = CommonMethods.getCurrentDate();
      fromDate = CommonMethods.getMonthEarlierDate();
      tvFromDate.setText(CommonMethods.getDateString(fromDate));
      tvToDate.setText(CommonMethods.getDateString(toDate));
      if (selected_date != null) {
         getHistoryFromServer();
      }
   }

   @Override
   public void onResume() {
      super.onResume();
      // Runs on every resume, so the toolbar and the date labels are set again each time the
      // fragment comes back into view.
      updateView();
   }

   private void updateView() {

      if (context instanceof BaseActivity) {
         ((MainActivity) context).setToolbarTitle(getString(R.string.title_history_service), true);
         ((MainActivity) context).setBackVisibility(true);
      }
      // The null checks cover dates left null by an unparseable picker result.
      if (fromDate != null) {
         tvFromDate.setText(CommonMethods.getDateString(fromDate));
      }
      if (toDate != null) {
         tvToDate.setText(CommonMethods.getDateString(toDate));
      }
   }


   private void setHistoryAdapter() {

      // The adapter gets this fragment as its click listener and the HISTORY_SERVICE type, which
      // comes back in onRideHistoryItemClick.
      rideHistoryAdapter = new RideHistoryAdapter(getActivity(), rideHistories, this, Service.HISTORY_SERVICE);
      rvRideHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
      rvRideHistory.setAdapter(rideHistoryAdapter);
   }

   @OnClick(R.id.rl_from_date)
   public void onFromDateClick() {
      isFromDate = true;
      isToDate = false;

      // Both date rows open the picker with the same type and the MM-dd-yyyy format, so the string
      // it returns parses in onDateSelected.
      DatePickerFragment datePickerFragment = DatePickerFragment
          .getInstance(simpleDateFormat, DatePickerFragment.DATETYPE.BEFORE);
      datePickerFragment.show(((FragmentActivity) context).getSupportFragmentManager(),
          "Date Picker");
      datePickerFragment.setCallback(this);
   }

   @OnClick(R.id.rl_to_date)
   public void onToDateClick() {
      isToDate = true;
      isFromDate = false;

      DatePickerFragment datePickerFragment = DatePickerFragment.getInstance(simpleDateFormat, DatePickerFragment.DATETYPE.BEFORE);
      datePickerFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "Date Picker");
      datePickerFragment.setCallback(this);

   }

   private BaseRequest getServiceRequest() {

      // The request carries selected_date and the time zone id, for example America/New_York; the
      // four flags are passed as given.
      BaseRequest baseRequest = new BaseRequest(false, true, false, false);
      baseRequest.setDate_value(selected_date);
      baseRequest.setSeeker_timezone(tz.getID() + "");
      return baseRequest;
   }

   @Override
   @Subscribe
   public void onEvent(final EventObject eventObject) {

      if (eventObject == null) {
         return;
      }

      // Everything below touches views or the adapter's list, so it is posted to the UI thread.
      getActivity().runOnUiThread(new Runnable() {
         @Override
         public void run() {
            // The overlay is hidden for every non-null event, not only for history results.
            CommonUtil.hideProgressBar(progressBar);
            onHandleBaseEvent(eventObject);
            // The list is cleared only by the history events 39 and 43, each of which then
            // refreshes the adapter; other events leave the list as shown.
            switch (eventObject.getId()) {

               case EventConstant.HISTORY_SERVICE_SUCCESS:

                  rideHistories.clear();
                  // The event payload is cast unchecked to ArrayList<AppointmentData>; a payload
                  // of another type throws ClassCastException here.
                  rideHistories.addAll((ArrayList<AppointmentData>) eventObject.getObject());
                  if (rideHistoryAdapter == null) {
                     setHistoryAdapter();
                  } else {
                     rideHistoryAdapter.notifyDataSetChanged();
                  }
                  break;
               case EventConstant.STATUS_SERVICE_ERROR:
                  rideHistories.clear();
                  if (rideHistoryAdapter != null) {
                     setHistoryAdapter();
                  }
                  break;
            }
         }
      });
   }

   @Override
   public void onRideHistoryItemClick(AppointmentData appointment, Service service) {
      // Opens the detail screen for the tapped appointment through replaceFragment under that
      // fragment's TAG.
      replaceFragment(RideHistoryDetailFragment.getInstance(appointment, service), RideHistoryDetailFragment.TAG);
   }


   private Date fromDate, toDate;
   /**
    * A month-first pattern in the default time zone. Each picked string parses to midnight of that
    * day.
    */
   private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd-yyyy");
   private TimeZone tz;

   @OnClick(R.id.iv_enter)
   public void onEnterClick() {

      // The checks run in order: From missing, To missing, To after now, then From after To. Only
      // a range that passes all four leads to a fetch. A To date picked as today parses to
      // midnight, so it does not count as after now.
      if (fromDate == null) {
         CommonMethods.showShortToast(context, "Please select From Date");
         return;
      } else if (toDate == null) {

         CommonMethods.showShortToast(context, "Please select To Date");
         return;
      } else if (toDate.compareTo(new Date()) > 0) {

         CommonMethods.showShortToast(context, "To Date can't be future date");
      } else if (fromDate.compareTo(toDate) > 0) {

         CommonMethods.showShortToast(context, "To Date must be greater From Date");
         return;
      } else {
         getHistoryFromServer();
      }
   }

   private void getHistoryFromServer() {

      CommonUtil.showProgressBar(progressBar);
      BackgroundExecutor.getInstance().execute(new ServicesStatusRequester(getServiceRequest(), Service.HISTORY_SERVICE));
   }

   @Override
   public void onDateSelected(String date) {
      Date selectedDate = null;
      // On a ParseException selectedDate stays null. The chosen date is then cleared while its
      // label still shows the raw string, and Enter will ask for that date again.
      try {
         selectedDate = simpleDateFormat.parse(date);
      } catch (ParseException e) {
         e.printStackTrace();
      }

      if (isFromDate) {
         fromDate = selectedDate;
         tvFromDate.setText(date);
      }
      if (isToDate) {
         toDate = selectedDate;
         tvToDate.setText(date);
      }
   }
}
