/*
 * Lists the user's requested services. onViewCreated shows the progress bar, starts a
 * ServicesStatusRequester for REQUEST_SERVICE and installs a RideHistoryAdapter over
 * rideHistories. The result comes back through onEvent: on success it replaces the list contents,
 * and on error it clears them, then notifies the adapter either way. Tapping an item opens
 * RequestServiceDetailFragment, and reload repeats the same fetch. The fragment and adapter share
 * one list instance, so the list is changed in place, never reassigned.
 */
package evberia.seeker.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

public class RequestServiceFragment extends BaseFragment implements RideHistoryAdapter.MyClickListener {

    /**
     * Holds the fully qualified class name, unlike the other fragments' simple-name tags.
     */
    public static String TAG = RequestServiceFragment.class.getName();
    @BindView(R.id.rv_ride_history)
    RecyclerView rvRideHistory;
    @BindView(R.id.rl_progress_bar)
    RelativeLayout progressBar;
    /**
     * The same instance is handed to the adapter, so updates must clear and fill it rather than
     * assign a new list.
     */
    private ArrayList<AppointmentData> rideHistories = new ArrayList<>();
    private RideHistoryAdapter rideHistoryAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_request, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first because the progress bar and the recycler view used next are null
        // until then.
        ButterKnife.bind(this, view);
        // Progress bar
        CommonUtil.showProgressBar(progressBar);
        // Calling of responce
        BackgroundExecutor.getInstance().execute(new ServicesStatusRequester(getServiceRequest(), Service.REQUEST_SERVICE));
        // Calling Adapter
        setHistoryAdapter();
    }

    private BaseRequest getServiceRequest() {
        // reload builds its request here too, so the first load and later reloads send the same
        // flag set.
        return new BaseRequest(false, true, false, false);
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the title and back arrow come back after returning from the
        // detail screen.
        super.onResume();
        updateView();
    }

    private void updateView() {
        if (context instanceof BaseActivity) {
            ((MainActivity) context).setToolbarTitle(getString(R.string.title_request_service), true);
            ((MainActivity) context).setBackVisibility(true);
        }
    }

    private void setHistoryAdapter() {
        // The fragment itself is the click listener, so onRideHistoryItemClick receives taps on
        // rows.
        rideHistoryAdapter = new RideHistoryAdapter(getActivity(), rideHistories, this, Service.REQUEST_SERVICE);
        rvRideHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRideHistory.setAdapter(rideHistoryAdapter);
    }

    // on Responce Event
    @Override
    @Subscribe
    public void onEvent(final EventObject eventObject) {
        // Calls can come from a background thread, so the list and adapter are only touched inside
        // runOnUiThread.
        if (eventObject == null) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonUtil.hideProgressBar(progressBar);
                onHandleBaseEvent(eventObject);
                switch (eventObject.getId()) {
                    case EventConstant.REQUESTED_SERVICE_SUCCESS: // Service History Success
                        rideHistories.clear();
                        // Unchecked cast: the success payload must be an ArrayList of
                        // AppointmentData.
                        rideHistories.addAll((ArrayList<AppointmentData>) eventObject.getObject());
                        // The adapter is normally already set by onViewCreated; this branch builds
                        // it if it is missing.
                        if (rideHistoryAdapter == null) {
                            setHistoryAdapter();
                        } else {
                            rideHistoryAdapter.notifyDataSetChanged();
                        }
                        break;

                    // The error empties the list, so the view ends up empty.
                    case EventConstant.STATUS_SERVICE_ERROR:
                        rideHistories.clear();
                        // Guarded because no adapter may exist yet; the cleared list still stays
                        // empty for when one is built.
                        if (rideHistoryAdapter != null) {
                            rideHistoryAdapter.notifyDataSetChanged();
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onRideHistoryItemClick(AppointmentData rideHistory, Service service) {
        // Passes the tapped appointment and its service type to the detail fragment, which is
        // added under its TAG.
        replaceFragment(RequestServiceDetailFragment.getInstance(rideHistory, service), RequestServiceDetailFragment.TAG);
    }

    /**
     * Shows the progress bar and starts the same request again; its result goes through onEvent
     * like the first load.
     */
    public void reload() {
        CommonUtil.showProgressBar(progressBar);
        BackgroundExecutor.getInstance().execute(new ServicesStatusRequester(getServiceRequest(), Service.REQUEST_SERVICE));
    }
}
