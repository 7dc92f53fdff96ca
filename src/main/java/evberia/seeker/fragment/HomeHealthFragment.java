/*
 * Loads the home health category list and opens the agency screen for a tapped category.
 * onViewCreated shows the spinner and queues the request. On the UI thread, onEvent takes the
 * category list from a success response and builds a new adapter for it each time; on error it
 * clears the stored list and shows the server message. Tapping a row passes the category id to
 * AgancyFragment.
 */
package evberia.seeker.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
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
import evberia.seeker.adapter.HomeHealthAdapter;
import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.manager.LogManager;
import evberia.seeker.model.request.BaseRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.model.response.HomeHealthlist;
import evberia.seeker.requester.BackgroundExecutor;
import evberia.seeker.requester.HomeHealthListRequester;
import evberia.seeker.util.CommonUtil;
import evberia.seeker.util.DialogUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class HomeHealthFragment extends BaseFragment implements HomeHealthAdapter.MyClickListener {

    public static String TAG = HomeHealthFragment.class.getName();

    /**
     * No arguments are set, since the request carries no id.
     */
    public static HomeHealthFragment getInstance() {
        HomeHealthFragment fragment = new HomeHealthFragment();
        return fragment;
    }

    @BindView(R.id.rv_ride_history)
    RecyclerView rvRideHistory;
    @BindView(R.id.rl_progress_bar)
    RelativeLayout progressBar;
    /**
     * Null until the first success event, then the list from the latest success response.
     */
    private ArrayList<HomeHealthlist> homeHealthlists;
    private HomeHealthAdapter homeHealthAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.homehealth_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The spinner stays up until onEvent handles any event.
        CommonUtil.showProgressBar(progressBar);
        BackgroundExecutor.getInstance().execute(new HomeHealthListRequester(gethomeHealthReqestData()));


    }

    private BaseRequest gethomeHealthReqestData() {
        // Sends the same four flags as the appointment form request, with no other fields set.
        return new BaseRequest(false, true, false, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the title and back button on every resume.
        updateView();
        Log.d("resume", "resume");

    }

    private void updateView() {
        if (context instanceof BaseActivity) {
            ((MainActivity) context).setToolbarTitle(getString(R.string.home_health), true);
            ((MainActivity) context).setBackVisibility(true);
        }

    }


    /**
     * Builds a fresh adapter over the given list on each call rather than updating an existing
     * one.
     */
    private void setHomeHealthAdapter(ArrayList<HomeHealthlist> homeHealthlists) {
        homeHealthAdapter = new HomeHealthAdapter(getActivity(), homeHealthlists, HomeHealthFragment.this);
        rvRideHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRideHistory.addItemDecoration(new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL));
        rvRideHistory.setAdapter(homeHealthAdapter);
    }

    @Override
    @Subscribe
    public void onEvent(final EventObject eventObject) {
        if (eventObject == null) {
            return;
        }
        // Events may arrive off the UI thread, so all view work is posted to it.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonUtil.hideProgressBar(progressBar);
                onHandleBaseEvent(eventObject);
                switch (eventObject.getId()) {
                    case EventConstant.HOMEHEALTH_SUCCESS:
                        LogManager.d(TAG, "signup  success");
                        BaseResponse baseResponse = (BaseResponse) eventObject.getObject();
                        // Replaces the stored list with the one from this response.
                        homeHealthlists = baseResponse.getResponse_data().getAgency_category_list();
                        setHomeHealthAdapter(homeHealthlists);
                        break;
                    case EventConstant.HOMEHEALTH_ERROR:
                        LogManager.d(TAG, "login error");
                        try {
                            // Only a non-empty list is cleared; a null list is left as it is.
                            if (homeHealthlists != null && !homeHealthlists.isEmpty()) {
                                homeHealthlists.clear();
                            }
                            // Here the error payload is a full response, and its message is shown
                            // in a dialog with a single OK button.
                            BaseResponse response = (BaseResponse) eventObject.getObject();
                            DialogUtil.showOkButtonDialog(context, getString(R.string.error), response.getResponse_msg());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onHomeHealthItemClick(HomeHealthlist homeHealthlist) {
        // Opens the agencies for the tapped category, identified by its category id.
        replaceFragment(AgancyFragment.getInstance(homeHealthlist.getAgency_category_id()), AgancyFragment.TAG);
    }
}
