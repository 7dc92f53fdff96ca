/*
 * Shows the list of active services with no date filter. On view creation it binds views, shows
 * the progress bar, starts a ServicesStatusRequester on the background executor and attaches an
 * adapter over rideHistories. The EventBus reply is applied on the UI thread, refilling or
 * emptying that list. Tapping an item replaces this screen with its detail fragment.
 */
package evberia.seeker.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import evberia.seeker.util.CommonUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class ActiveServiceFragment extends BaseFragment implements RideHistoryAdapter.MyClickListener {
    public static String TAG = "evberia.seeker.fragment.ActiveServiceFragment";

    @BindView(R.id.rv_ride_history)
    RecyclerView rvRideHistory;
    @BindView(R.id.rl_progress_bar)
    RelativeLayout progressBar;
    private RideHistoryAdapter rideHistoryAdapter;
    /**
     * Owned by this fragment and passed by reference to the adapter, so clear and addAll followed
     * by a notify update the rows.
     */
    private ArrayList<AppointmentData> rideHistories = new ArrayList<>();

    public static ActiveServiceFragment getInstance() {
        return new ActiveServiceFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_active, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before showProgressBar, which uses the bound progressBar.
        ButterKnife.bind(this, view);
        CommonUtil.showProgressBar(progressBar);
        // Only the base request flags are set; no date or admin id is sent.
        BackgroundExecutor.getInstance().execute(new ServicesStatusRequester(getServiceRequest(), Service.ACTIVE_SERVICE));
        // Attached over the still-empty list; the success branch builds an adapter itself if none
        // exists yet.
        setHistoryAdapter();
    }

    private BaseRequest getServiceRequest() {
        BaseRequest requestData = new BaseRequest(false, true, false, false);
        return requestData;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateView();
        Log.d("resume", "resume");
    }
    private void updateView() {
        if (context instanceof BaseActivity) {
            ((MainActivity) context).setToolbarTitle(getString(R.string.title_active_service), true);
            ((MainActivity) context).setBackVisibility(true);
        }
    }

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
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hidden on any event, handled or not.
                CommonUtil.hideProgressBar(progressBar);
                onHandleBaseEvent(eventObject);
                // Cleared only on the list's own events, so an error reply (43) shows an empty
                // list after notify.
                switch (eventObject.getId()) {
                    case EventConstant.ACTIVE_SERVICE_SUCCESS:
                        rideHistories.clear();
                        rideHistories.addAll((ArrayList<AppointmentData>) eventObject.getObject());
                        // Normally the adapter from onViewCreated already exists and is only
                        // notified.
                        if (rideHistoryAdapter == null) {
                            setHistoryAdapter();
                        } else {
                            rideHistoryAdapter.notifyDataSetChanged();
                        }
                        break;
                    case EventConstant.STATUS_SERVICE_ERROR:
                        // An error leaves the list empty rather than showing older rows.
                        rideHistories.clear();
                        if (rideHistoryAdapter != null) {
                            rideHistoryAdapter.notifyDataSetChanged();
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onRideHistoryItemClick(AppointmentData appointmentData, Service serviceType) {
        replaceFragment(RideHistoryDetailFragment.getInstance(appointmentData, serviceType), RideHistoryDetailFragment.TAG);
    }
}
