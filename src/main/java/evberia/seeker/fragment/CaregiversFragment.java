/*
 * Lists the caregivers in a category, lets the user collect several of them in a horizontal
 * "selected" strip, and passes their ids to the service-detail screen. onViewCreated reads the
 * category from the arguments, requests the provider list in the background and builds the
 * selection adapter. A search text of three or more characters requests a filtered list and clears
 * the selection. Results come back through onEvent on the event bus and are handled on the UI
 * thread, where they refill caregiverList and rebuild the main adapter. The adapters report taps
 * through onProviderItemClick and onRemoveClick, which keep the selection list and each item's
 * select flag in step.
 */
package evberia.seeker.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import evberia.seeker.R;
import evberia.seeker.activity.BaseActivity;
import evberia.seeker.activity.MainActivity;
import evberia.seeker.adapter.CaregiversAdapter;
import evberia.seeker.adapter.CaregiversSelectedListAdapter;
import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.manager.LogManager;
import evberia.seeker.model.request.BaseRequest;
import evberia.seeker.model.response.Categories;
import evberia.seeker.model.response.MapData;
import evberia.seeker.model.response.Subadminlist;
import evberia.seeker.requester.BackgroundExecutor;
import evberia.seeker.requester.MapOpenRequester;
import evberia.seeker.util.CommonUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class CaregiversFragment extends BaseFragment implements CaregiversAdapter.MyClickListener,
        CaregiversSelectedListAdapter.MyClickListener {
    public static String TAG = CaregiversFragment.class.getCanonicalName();
    public static String TAG_CATEGORY = "category";
    @BindView(R.id.rv_ride_history)
    RecyclerView rvRideHistory;
    @BindView(R.id.rv_horizontal)
    RecyclerView rv_horizontal;
    @BindView(R.id.rl_progress_bar)
    RelativeLayout progressBar;
    @BindView(R.id.searchProvider)
    EditText searchProvider;
    @BindView(R.id.tvnodatafound)
    TextView tvnodatafound;
    @BindView(R.id.btn_next)
    Button btn_next;
    private CaregiversAdapter caregiversAdapter;
    private CaregiversSelectedListAdapter caregiversSelectedListAdapter;
    private ArrayList<Subadminlist> subadminList;
    Categories categories;
    String categorieId;
    /**
     * The main adapter is given this very list, so onEvent clears and refills it in place rather
     * than replacing it. An existing adapter therefore still sees the new contents.
     */
    private ArrayList<MapData> caregiverList = new ArrayList<>();
    /**
     * This is the current selection. The selection adapter holds this same list, so every change
     * to it must be followed by notifyDataSetChanged().
     */
    private ArrayList<MapData> providerNamelistArrayList = new ArrayList<>();
    private boolean isBackspaceClicked;

    /**
     * The id is stored under "categorie_id" and the category under TAG_CATEGORY. onViewCreated
     * reads both back under the same keys.
     */
    public static CaregiversFragment getInstance(Context context, String category_id, Categories categories) {
        CaregiversFragment fragment = new CaregiversFragment();
        Bundle bundle = new Bundle();
        bundle.putString("categorie_id", category_id);
        bundle.putParcelable(TAG_CATEGORY, categories);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.caregivers_list_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The progress bar stays visible until onEvent receives the next non-null event, whatever
        // its id.
        CommonUtil.showProgressBar(progressBar);
        if (getArguments() != null) {
            categories = getArguments().getParcelable(TAG_CATEGORY);
            categorieId = getArguments().getString("categorie_id");
        }
        // If there were no arguments, categorieId is still null at this point and is sent as the
        // category as it is.
        getProviderList(categorieId, "");
        // The selection adapter must exist before the text watcher below or onResume use it, and
        // both of them call notifyDataSetChanged() on it.
        setCaregiverNameAdapter(providerNamelistArrayList);
        searchProvider.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // This runs on every edit, so each keystroke sends a new request. Typing "ann"
                // sends search "ann" and clears the selection, while deleting back to "an" sends
                // an empty search for the full category list.
                if (!isBackspaceClicked) {
                    // search by name once at least three characters are entered
                    if (charSequence.length() >= 3) {
                        getProviderList(categorieId, searchProvider.getText().toString());
                        // Searching drops all chosen caregivers.
                        providerNamelistArrayList.clear();
                        caregiversSelectedListAdapter.notifyDataSetChanged();
                    } else {
                        getProviderList(categorieId, "");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * The request runs on the background executor and returns nothing here. Its result reaches
     * this fragment only as an event in onEvent.
     */
    public void getProviderList(String categorieId, String searchText) {
        BackgroundExecutor.getInstance().execute(new MapOpenRequester(getproviderListData(categorieId,
                searchText)));
    }

    private BaseRequest getproviderListData(String categorieId, String searchText) {
        // The same four-flag constructor call is used in getDefaultAgency.
        BaseRequest baseRequest = new BaseRequest(false, true, false, false);
        baseRequest.setCategory_id(categorieId);
        baseRequest.setSearch(searchText);
        return baseRequest;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming resets the toolbar title and the back button on the host.
        updateView();
        // Resuming also drops the selection, and unchecks it in the main list.
        providerNamelistArrayList.clear();
        caregiversSelectedListAdapter.notifyDataSetChanged();
        for (MapData mapData : caregiverList)
            mapData.setSelect(false);
        // The main adapter exists only after the first non-empty result, so it can still be null
        // here.
        if (caregiversAdapter != null)
            caregiversAdapter.notifyDataSetChanged();
        Log.d("resume", "resume");
    }

    private void updateView() {
        if (context instanceof BaseActivity) {
            ((MainActivity) context).setToolbarTitle(getString(R.string.caregiver_list), true);
            ((MainActivity) context).setBackVisibility(true);
        }
    }

    /**
     * Called on each non-empty result; the divider decoration is added only once.
     */
    private void setCaregiversAdapter(ArrayList<MapData> mapDataArrayList) {
        caregiversAdapter = new CaregiversAdapter(getActivity(), mapDataArrayList, this);
        // A fresh layout manager is set on every call, together with the new adapter.
        rvRideHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (rvRideHistory.getItemDecorationCount() == 0)
            rvRideHistory.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        rvRideHistory.setAdapter(caregiversAdapter);
    }

    private void setCaregiverNameAdapter(ArrayList<MapData> mapDataArrayList) {

        // The adapter is built from the field, not from the parameter. At the only call shown,
        // both are the same list.
        caregiversSelectedListAdapter = new CaregiversSelectedListAdapter(getActivity(),
                providerNamelistArrayList, this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_horizontal.setLayoutManager(manager);
        rv_horizontal.setAdapter(caregiversSelectedListAdapter);


    }

    @OnClick(R.id.btn_next)
    public void nextClick() {
        // Moving on requires at least one selected caregiver.
        if (providerNamelistArrayList.size() == 0) {
            Toast.makeText(context, "Please choose caregiver", Toast.LENGTH_LONG).show();
        } else {
            // Ids are copied in selection order as strings. For example, selections with ids 5 and
            // 9 give the array ["5", "9"].
            String[] id = new String[providerNamelistArrayList.size()];
            for (int i = 0; i < id.length; i++) {
                id[i] = String.valueOf(providerNamelistArrayList.get(i).getServiceprovider_id());
            }
            CaregiversFragment.this.replaceFragment(ServiceDetailFragment
                    .newInstance(context, categories, id), ServiceDetailFragment.TAG);
        }
    }

    @Subscribe
    @Override
    public void onEvent(final EventObject eventObject) {
        // A null event is ignored, and the progress bar stays as it was.
        if (eventObject == null) {
            return;
        }
        // All view changes for the result are made inside this runnable on the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The progress bar is hidden for every event id, including ones this switch does
                // not handle.
                CommonUtil.hideProgressBar(progressBar);
                onHandleBaseEvent(eventObject);
                switch (eventObject.getId()) {
                    case EventConstant.MAP_SERVICE_SUCCESS: {
                        LogManager.d(TAG, "Caregivers  success");

                        caregiverList.clear();
                        // The payload is cast without a check. For this id it must be an ArrayList
                        // of MapData, or the cast throws.
                        caregiverList.addAll((ArrayList<MapData>) eventObject.getObject());
                        // With an empty result the old adapter, which holds this list, is
                        // emptied and the no-data text is shown.
                        if (caregiverList.isEmpty()) {
                            tvnodatafound.setVisibility(View.VISIBLE);
                            if (caregiversAdapter != null)
                                caregiversAdapter.notifyDataSetChanged();
                        } else {
                            tvnodatafound.setVisibility(View.GONE);
                            setCaregiversAdapter(caregiverList);
                        }
                        break;
                    }

                    case EventConstant.MAP_SERVICE_ERROR: {
                        // On error the list and the adapter are left as they were; only the
                        // progress bar has been hidden.
                        LogManager.d(TAG, "Caregivers error");
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        });
    }

    private BaseRequest getDefaultAgency(String role) {
        BaseRequest baseRequest = new BaseRequest(false, true, false, false);
        baseRequest.setAdmin_id(role);
        return baseRequest;
    }

    @Override
    public void onRemoveClick(MapData caregiver, int position) {
        // The "uncheck" string takes the removal path, because any non-empty data string means
        // remove.
        onProviderItemClick(caregiver, "uncheck", position);


        // The entry with the same provider id in the main list is unchecked too, so its row no
        // longer shows as selected.
        for (int i = 0; i < caregiverList.size(); i++) {
            if (caregiverList.get(i).getServiceprovider_id().equals(caregiver.getServiceprovider_id())) {
                caregiverList.get(i).setSelect(false);
                caregiversAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * An empty data string means a check, and the caregiver is appended. Any other string means an
     * uncheck, and every entry with the same provider id is removed.
     */
    @Override
    public void onProviderItemClick(MapData personData, String data, int position) {
        if (data.equals("")) {
            providerNamelistArrayList.add(personData);
            rv_horizontal.setVisibility(View.VISIBLE);
        } else {
            // The removal runs inside this outer loop, so it happens only when the selection is
            // not empty. For example, removing A from [A, B, A] leaves [B] on the first pass, and
            // later passes find nothing more to remove.
            for (int i = 0; i < providerNamelistArrayList.size(); i++) {
                if (data.equals("")) {
                    if (!providerNamelistArrayList.get(i).getServiceprovider_id().equals(personData.getServiceprovider_id())) {
                        providerNamelistArrayList.add(personData);
                    }
                } else {
                    // The index steps back after a removal, so a repeated id next to it is removed
                    // too.
                    for (int j = 0; j < providerNamelistArrayList.size(); j++) {
                        if (providerNamelistArrayList.get(j).getServiceprovider_id().equals(personData.getServiceprovider_id())) {
                            providerNamelistArrayList.remove(j--);
                        }
                    }
                    // The strip is hidden once the last selected caregiver is gone.
                    if (providerNamelistArrayList.size() == 0) {
                        rv_horizontal.setVisibility(View.GONE);
                    }
                }

            }
        }
        // Both the check and the uncheck path end with this refresh of the strip.
        caregiversSelectedListAdapter.notifyDataSetChanged();
    }
}
