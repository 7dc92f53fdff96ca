/*
 * Lists the user's services that await payment and opens the billing screen for a tapped one.
 * onViewCreated shows the progress bar, queues a ServicesStatusRequester for
 * Service.PENDING_PAYMENT and attaches an adapter over the still-empty rideHistories list. onEvent
 * receives the result, refills that same list on the UI thread and notifies the adapter. reload
 * repeats the request for callers outside this class. The toolbar is set in onResume, so it is
 * restored each time the fragment comes back to the foreground.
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

public class PendingPaymentFragment extends BaseFragment implements RideHistoryAdapter.MyClickListener {
    public static String TAG = "evberia.seeker.fragment.PendingPaymentFragment";
    @BindView(R.id.rv_ride_history)
    RecyclerView rvRideHistory;
    @BindView(R.id.rl_progress_bar)
    RelativeLayout progressBar;
    /**
     * The list handed to the adapter; it is only cleared and refilled, never reassigned, so
     * notifyDataSetChanged is enough to show new data.
     */
    private ArrayList<AppointmentData> rideHistories = new ArrayList<>();
    private RideHistoryAdapter rideHistoryAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pending_payment, container, false);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        CommonUtil.showProgressBar(progressBar);
        // The adapter is attached right after this call; the success branch in onEvent still
        // creates it if it is missing when the reply arrives.
        BackgroundExecutor.getInstance().execute(new ServicesStatusRequester(getServiceRequest(), Service.PENDING_PAYMENT));
        setHistoryAdapter();
    }

    /**
     * onViewCreated and reload both send this same request.
     */
    private BaseRequest getServiceRequest() {
        return new BaseRequest(false, true, false, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateView();
    }

    private void updateView() {

        if (context instanceof BaseActivity) {


                ((MainActivity) context).setToolbarTitle(getString(R.string.title_pendingpeyment), true);
                ((MainActivity) context).setBackVisibility(false);

        }
    }

    private void setHistoryAdapter() {
        rideHistoryAdapter = new RideHistoryAdapter(getActivity(), rideHistories, PendingPaymentFragment.this, Service.PENDING_PAYMENT);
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
                CommonUtil.hideProgressBar(progressBar);
                onHandleBaseEvent(eventObject);
                // Only the list's own events (41 and 43) clear it; event 43 leaves it empty.
                switch (eventObject.getId()) {

                    case EventConstant.PENDING_SERVICE_SUCCESS:
                        rideHistories.clear();
                        // The event object is cast unchecked to a list of AppointmentData; the old
                        // items were dropped first, so a reload does not duplicate rows.
                        rideHistories.addAll((ArrayList<AppointmentData>) eventObject.getObject());
                        if (rideHistoryAdapter != null) {
                            rideHistoryAdapter.notifyDataSetChanged();
                        } else {
                            setHistoryAdapter();
                        }
                        break;
                    case EventConstant.STATUS_SERVICE_ERROR:
                        rideHistories.clear();
                        if (rideHistoryAdapter != null) {
                            rideHistoryAdapter.notifyDataSetChanged();
                        }
                        break;
                }
            }
        });
    }

    /**
     * The adapter calls this when a row is tapped; it replaces this screen with the bill for that
     * appointment and its service type.
     */
    @Override
    public void onRideHistoryItemClick(AppointmentData appointmentData, Service service) {
        replaceFragment(BillingFragment.newInstance(context, appointmentData, service), BillingFragment.TAG);
    }

    /**
     * Shows the bar and re-queues the pending-payment request; the list updates when onEvent
     * receives the reply.
     */
    public void reload() {
        CommonUtil.showProgressBar(progressBar);
        BackgroundExecutor.getInstance().execute(new ServicesStatusRequester(getServiceRequest(), Service.PENDING_PAYMENT));
    }
}
