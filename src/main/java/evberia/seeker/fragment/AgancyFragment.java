/*
 * Lists agencies for one category in a paged RecyclerView, with a text search and a way to mark
 * one agency as the default. Each request is a BaseRequest handed to BackgroundExecutor, and its
 * result comes back as an EventObject to onEvent, which switches on the event id on the UI thread.
 * mPage, pageValue and loading are shared between the scroll listener, the search actions and
 * onEvent. mPage tells onEvent whether a result is page 1, which replaces the list, or a later
 * page, which is appended. Choosing a default saves a key from the first entry of the response and
 * then reloads page 1.
 */
package evberia.seeker.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import evberia.seeker.R;
import evberia.seeker.activity.BaseActivity;
import evberia.seeker.activity.LoginActivity;
import evberia.seeker.activity.MainActivity;
import evberia.seeker.adapter.AgencyAdapter;
import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.manager.LogManager;
import evberia.seeker.model.request.BaseRequest;
import evberia.seeker.model.response.AppointmentData;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.model.response.Subadminlist;
import evberia.seeker.prefrences.EvbeRiaPreferencesManager;
import evberia.seeker.requester.BackgroundExecutor;
import evberia.seeker.requester.DefaultAgencyRequester;
import evberia.seeker.requester.SubAdminListRequester;
import evberia.seeker.util.CommonUtil;
import evberia.seeker.util.DialogUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * Receives row taps from AgencyAdapter through onAgencyClick and onDefaultClick.
 */
public class AgancyFragment extends BaseFragment implements AgencyAdapter.MyClickListener {
    
    public static String TAG = "evberia.seeker.fragment.AgancyFragment";
    
    /**
     * Argument key under which getInstance stores the agency category id; onViewCreated reads it
     * back.
     */
    public static String HomeHealth = "homeHealth";
    
    /**
     * Page number that getSubAdminReqestData sends as a string; the scroll listener and
     * initialState keep it equal to mPage.
     */
    String pageValue = "1";
    
    /**
     * Stays null when the fragment has no arguments, and is sent as it is in every list request.
     */
    String agency_category_id;
    
    @BindView(R.id.rv_ride_history)
    RecyclerView rvRideHistory;
    
    @BindView(R.id.tvnodatafound)
    TextView tvnodatafound;
    
    @BindView(R.id.rl_progress_bar)
    RelativeLayout progressBar;
    @BindView(R.id.address)
    EditText address;
    @BindView(R.id.btnGo)
    EditText btnGo;
    
    private LinearLayoutManager mLayoutManager;
    /**
     * Gate for scroll paging: the scroll listener fetches the next page only while this is true,
     * and sets it to false before doing so, so one fast scroll cannot queue several page requests.
     */
    private boolean loading;
    /**
     * Page of the last list request. onEvent reads it to choose between replacing and appending,
     * and search and default selection reset it to 1.
     */
    private int mPage;
    private AgencyAdapter agencyAdapter;
    /**
     * The list given to AgencyAdapter. Results are cleared into this same instance or appended to
     * it, followed by notifyDataSetChanged, rather than replacing the instance.
     */
    private ArrayList<Subadminlist> subadminlistArrayList;
    /**
     * Holds the list from the last default-agency response; only its first entry is read.
     */
    private ArrayList<Subadminlist> subadminList;
    private ArrayList<AppointmentData> rideHistories = new ArrayList<>();
    /**
     * Smallest loaded item count at which scrolling asks for another page; with fewer than 30 rows
     * loaded, no further page is requested.
     */
    int PAGE_SIZE = 30;
    
    /**
     * Puts the category id in the fragment's arguments, so the framework restores it when it
     * re-creates the fragment.
     */
    public static AgancyFragment getInstance(String agency_category_id) {
        
        AgancyFragment fragment = new AgancyFragment();
        Bundle bundle = new Bundle();
        bundle.putString(HomeHealth,agency_category_id);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.agency_layout, container, false);
    }
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The progress bar stays visible until onEvent hides it when the first result arrives.
        CommonUtil.showProgressBar(progressBar);
    
        if (getArguments() != null) {
            agency_category_id = getArguments().getString(HomeHealth);
        }
        
        subadminlistArrayList = new ArrayList<>();
        // The adapter starts on an empty list, and the first request below fills it through
        // onEvent.
        setAgencyAdapter(subadminlistArrayList);
        
        // The first load uses pageValue, which still holds its initial "1", with an empty search.
        BackgroundExecutor.getInstance().execute(new SubAdminListRequester(getSubAdminReqestData("")));
    
        btnGo.setBackgroundResource(android.R.color.transparent);
        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnGo.setBackgroundResource(android.R.color.transparent);
                hideSoftKeyboard(view);
                // A search always asks for page 1 and resets mPage, so onEvent replaces the list
                // instead of appending.
                mPage = 1;
                CommonUtil.showProgressBar(progressBar);
                BackgroundExecutor.getInstance().execute(new SubAdminListRequester(getSubAdminReqestDataSearch(address.getText().toString())));
            }
        });
        address.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the Done action starts a search; returning false for other actions leaves
                // them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    hideSoftKeyboard(textView);
                    mPage = 1;
                    CommonUtil.showProgressBar(progressBar);
                    BackgroundExecutor.getInstance().execute(new SubAdminListRequester(getSubAdminReqestDataSearch(address.getText().toString())));
                    return true;
                }
                return false;
            }
        });
        // Runs after the first request has been dispatched. It sets loading to true so scroll
        // paging works, because the field starts out false.
        initialState();
    }
    public void initialState(){
        pageValue = "1";
        mPage = 1;
        loading=true;
    }
    /**
     * Builds the request for the first load and for each scrolled page; the page comes from
     * pageValue and the search text is passed through.
     */
    private BaseRequest getSubAdminReqestData(String address) {
        BaseRequest baseRequest = new BaseRequest(false, true, false, false);
        baseRequest.setLat(Double.valueOf(EvbeRiaPreferencesManager.getInstance().getLat()));
        baseRequest.setLng(Double.valueOf(EvbeRiaPreferencesManager.getInstance().getLong()));
        baseRequest.setPage(pageValue);
        baseRequest.setSearch(address);
        baseRequest.setAgency_category_id(agency_category_id);
        return baseRequest;
    }
    /**
     * Same as getSubAdminReqestData, except the page is fixed at "1"; used whenever the list must
     * restart from the top.
     */
    private BaseRequest getSubAdminReqestDataSearch(String address) {
        BaseRequest baseRequest = new BaseRequest(false, true, false, false);
        baseRequest.setLat(Double.valueOf(EvbeRiaPreferencesManager.getInstance().getLat()));
        baseRequest.setLng(Double.valueOf(EvbeRiaPreferencesManager.getInstance().getLong()));
        baseRequest.setPage("1");
        baseRequest.setSearch(address);
        baseRequest.setAgency_category_id(agency_category_id);
        return baseRequest;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        updateView();
        Log.d("resume", "resume");
    }
        /**
         * Sets the toolbar title and the back button on the host activity each time the fragment
         * resumes.
         */
        private void updateView() {
            if (context instanceof BaseActivity) {
                ((MainActivity) context).setToolbarTitle(getString(R.string.agencies), true);
                ((MainActivity) context).setBackVisibility(true);
            }
        }

    
    /**
     * Called once from onViewCreated. It also attaches onScrollListener, so each further call
     * would add another listener.
     */
    private void setAgencyAdapter(ArrayList<Subadminlist> subadminlist) {
        agencyAdapter = new AgencyAdapter(getActivity(), subadminlist, this);
        rvRideHistory.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        rvRideHistory.setLayoutManager(mLayoutManager);
        rvRideHistory.addOnScrollListener(onScrollListener);
        rvRideHistory.setAdapter(agencyAdapter);
    }
    
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
        
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Only downward scrolls can trigger paging.
            if (dy > 0) {
                int visibleItemCount = mLayoutManager.getChildCount();
                int totalItemCount = mLayoutManager.getItemCount();
                int pastVisibleItems = mLayoutManager.findFirstVisibleItemPosition();
                
                // Example: with 30 rows loaded, first visible position 22 and 8 rows on screen, 22
                // + 8 = 30 >= 30, so the end is reached; with loading true, mPage goes from 1 to 2
                // and page "2" is requested.
                if (loading && (visibleItemCount + pastVisibleItems) >= totalItemCount) {
                    // findFirstVisibleItemPosition returns -1 when no item is visible, and the
                    // first check rules that out. The second check stops paging below PAGE_SIZE
                    // rows, so 12 loaded rows never lead to a request for page 2.
                    if (pastVisibleItems >= 0 && totalItemCount >= PAGE_SIZE) {
                        loading = false;
                        mPage++;
                        pageValue = String.valueOf(mPage);
                        CommonUtil.showProgressBar(progressBar);
                        BackgroundExecutor.getInstance().execute(new SubAdminListRequester(getSubAdminReqestData(address
                                .getText().toString())));
                        
                    }
                }
            }
        }
    };
    
    
    @Override
    @Subscribe
    public void onEvent(final EventObject eventObject) {
        // Null events are ignored.
        if (eventObject == null) {
            return;
        }
        // View changes are posted to the UI thread, because the event may be delivered on the
        // thread that ran the request.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The progress bar is hidden for every event, including ids this fragment does not
                // handle, and onHandleBaseEvent sees each event before the switch.
                CommonUtil.hideProgressBar(progressBar);
                onHandleBaseEvent(eventObject);
                switch (eventObject.getId()) {
                    case EventConstant.DEFAULT_AGENCY_SERVICE_SUCCESS:{
                            LogManager.d(TAG, "default  success");
                            BaseResponse baseResponse = (BaseResponse) eventObject.getObject();
                            subadminList = baseResponse.getResponse_data().getSubadminlist();
                        // Assumes the list has at least one entry. An empty list throws
                        // IndexOutOfBoundsException here. After saving the key, the first page is
                        // fetched again so the new default shows up; mPage goes back to 1 so it
                        // replaces the list.
                        EvbeRiaPreferencesManager.getInstance().setPublicKey(subadminList.get(0).getSystem_config().getPublic_key());
                            mPage = 1;
                            BackgroundExecutor.getInstance().execute(new SubAdminListRequester(getSubAdminReqestDataSearch(address.getText().toString())));
                        break;
                    }
                    
                    case EventConstant.DEFAULT_AGENCY_SERVICE_ERROR:
                        LogManager.d(TAG, "default error");
                        break;
                    
                    // List result from any of the three request paths: first load, search or
                    // scroll.
                    case EventConstant.SUB_ADMIN_SUCCESS: {
                        LogManager.d(TAG, "signup  success");
                        BaseResponse baseResponse = (BaseResponse) eventObject.getObject();
                        // An empty page 1 empties the list and shows "no data". An empty later page
                        // leaves the current rows in place and keeps loading false.
                        if (baseResponse.getResponse_data().getSubadminlist().isEmpty()) {
                            if (mPage == 1) {
                                subadminlistArrayList.clear();
                                agencyAdapter.notifyDataSetChanged();
                            }
                            if (subadminlistArrayList.isEmpty()) {
                                tvnodatafound.setVisibility(View.VISIBLE);
                            }
                        } else {
                            tvnodatafound.setVisibility(View.GONE);
                            // When mPage is greater than 1 the result is a scrolled page and is
                            // appended. Otherwise it is a fresh page 1 and replaces the list. Each
                            // non-empty result sets loading back to true; only the scroll handler
                            // ever sets it to false.
                            if (!address.getText().toString().equals("") && mPage > 1) {
                                subadminlistArrayList.addAll(baseResponse.getResponse_data().getSubadminlist());
                                agencyAdapter.notifyDataSetChanged();
                                loading = true;
                            } else if (!address.getText().toString().equals("")) {
                                subadminlistArrayList.clear();
                                subadminlistArrayList.addAll(baseResponse.getResponse_data().getSubadminlist());
                                agencyAdapter.notifyDataSetChanged();
                                loading = true;
                            } else if (mPage > 1) {
                                subadminlistArrayList.addAll(baseResponse.getResponse_data().getSubadminlist());
                                agencyAdapter.notifyDataSetChanged();
                                loading = true;
                                
                            } else {
                                subadminlistArrayList.clear();
                                subadminlistArrayList.addAll(baseResponse.getResponse_data().getSubadminlist());
                                agencyAdapter.notifyDataSetChanged();
                                loading = true;
                            }
                        }
                        break;
                    }
                    case EventConstant.SUB_ADMIN_ERROR:
                        // Only this exact server message opens the dialog; any other error text is
                        // dropped and the list stays as it was.
                        if (eventObject.getObject().equals("User already logged in different device"))
                            DialogUtil.showOkCancelDialog(context, getString(R.string.txt_message), (String) eventObject.getObject(), new DialogUtil.AlertDialogInterface.TwoButtonDialogClickListener() {
                                @Override
                                public void onPositiveButtonClick() {
                                    ((Activity) context).finish();
                                    // Clears the login flag before opening the login screen; the
                                    // activity has already been asked to finish.
                                    EvbeRiaPreferencesManager.getInstance().setLogin(false);
                                    startActivity(LoginActivity.createIntent(context));
                                }
                                
                                @Override
                                public void onNegativeButtonClick() {
                                
                                }
                            });
                        
                        break;
                }
            }
        });
    }


    @Override
    public void onAgencyClick(Subadminlist subadminlist) {
        // Opens the detail screen for the tapped row, passing the row object as its argument.
        replaceFragment(AgencyInfoFragment.getInstance(subadminlist), AgencyInfoFragment.TAG);
    }
    @Override
    public void onDefaultClick(Subadminlist subadminlist) {
       CommonUtil.showProgressBar(progressBar);
        // The result comes back to onEvent as DEFAULT_AGENCY_SERVICE_SUCCESS or
        // DEFAULT_AGENCY_SERVICE_ERROR, and on success the list reloads from page 1.
        BackgroundExecutor.getInstance().execute(new DefaultAgencyRequester(getDefaultAgency(subadminlist.getId())));
       }
    /**
     * Sets only the admin id; no location, page or category is sent.
     */
    private BaseRequest getDefaultAgency(String adminId) {
        BaseRequest baseRequest = new BaseRequest(false, true, false, false);
        baseRequest.setAdmin_id(adminId);
        return baseRequest;
    }

    /**
     * Closes the soft keyboard using the window token of the view that triggered the action.
     */
    private void hideSoftKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

}
