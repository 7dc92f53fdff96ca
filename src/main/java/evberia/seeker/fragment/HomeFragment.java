/*
 * Runs the home screen of a service-seeking app: a map, a four-column grid of service categories,
 * the user's saved service address and a booking button. Setup in onViewCreated asks for the map
 * asynchronously, requests location permission, fills the grid from the stored login data, loads
 * map data for the first category and starts a Cognito sign-in in the background. Server results
 * come back as EventObject instances through onEvent, which runs them on the UI thread. The
 * address result stores lt, lg and serviceAddress, publishes a PubNub request for the selected
 * category and centres the camera; the map-data result replaces all markers. Device location and
 * camera moves feed FetchAddressIntentService, whose reply lands in mAddressOutput through
 * AddressResultReceiver, while PubNub messages on the same channel add provider markers.
 */
package evberia.seeker.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import evberia.seeker.R;
import evberia.seeker.activity.BaseActivity;
import evberia.seeker.activity.LoginActivity;
import evberia.seeker.activity.MainActivity;
import evberia.seeker.adapter.InfoWindowCustom;
import evberia.seeker.adapter.Services_Adapter;
import evberia.seeker.dialogfragment.CoronavirusDialogFragment;
import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.manager.LocationManager;
import evberia.seeker.manager.LogManager;
import evberia.seeker.model.request.BaseRequest;
import evberia.seeker.model.request.CognitoRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.model.response.Categories;
import evberia.seeker.model.response.MapData;
import evberia.seeker.model.response.ResponseData;
import evberia.seeker.permission.PermissionRequest;
import evberia.seeker.permission.PermissionRequestHandler;
import evberia.seeker.permission.PermissionsUtil;
import evberia.seeker.prefrences.EvbeRiaPreferencesManager;
import evberia.seeker.pubnub.PubNubManager;
import evberia.seeker.requester.AddressRequestRequester;
import evberia.seeker.requester.BackgroundExecutor;
import evberia.seeker.requester.CognitoRequester;
import evberia.seeker.requester.MapOpenRequester;
import evberia.seeker.util.BMSPrefs;
import evberia.seeker.util.CommonMethods;
import evberia.seeker.util.DialogUtil;
import evberia.seeker.util.FetchAddressIntentService;
import evberia.seeker.util.GsonUtil;
import evberia.seeker.util.NavigationManager;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the map-ready, location-permission, my-location-button and camera callbacks. Of the
 * camera callbacks only onCameraIdle does work; the move and move-started handlers are empty.
 */
public class HomeFragment extends BaseFragment implements OnMapReadyCallback, PermissionRequest.RequestLocation,
        GoogleMap.OnMyLocationButtonClickListener, GoogleMap.OnCameraMoveListener,
        GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraIdleListener {
    /**
     * Logging tag, used by Log.i and LogManager.d in this class.
     */
    public static String TAG = HomeFragment.class.getName();
    /**
     * Compared with requestCode in onActivityResult to pick out results from the place
     * autocomplete screen.
     */
    int PLACE_AUTOCOMPLETE_REQUEST_CODE = 1;
    @BindView(R.id.search_layout)
    RelativeLayout search_layout;
    @BindView(R.id.services_recylerview)
    RecyclerView services_recylerview;
    @BindView(R.id.imgBtnCovid)
    ImageButton imgBtnCovid;
    /**
     * The category whose tile is selected. setServiceCategory sets it to the first entry, and a
     * tile pick replaces it. It chooses the pin icon in drawMarkerlist, supplies the cat value for
     * PubNub and carries lat, long and address into the booking screen.
     */
    Categories categories;
    List<LatLng> latLngList=new ArrayList<>();
    /**
     * height and textheight come from the search bar and address text, and heightrecyler from the
     * category grid. Each is measured once after the first layout; drawMarker uses them as map
     * padding. drawable keeps the last pin resource chosen in drawMarkerlist.
     */
    private int height,textheight,heightrecyler,drawable;
    @BindView(R.id.address)
    TextView address;
    private View view;
    private Services_Adapter services_adapter;
    /**
     * Last known map position. publishPubnub does nothing while this is null.
     */
    private LatLng latLng;
    private BaseResponse baseResponse;
    private Place place;
    /**
     * Empty until an ADDRESS_REQUEST_SUCCESS event supplies the saved address; booknow refuses to
     * continue while it is empty.
     */
    private String serviceAddress="";
    /**
     * lg and lt hold the longitude and latitude strings from the address response. They are
     * published over PubNub and copied into the category on booking; camera moves do not change
     * them.
     */
    private  String lg;
    private  String lt;
    Context context;
    private GoogleMap googleMap;
    /**
     * Location handed to FetchAddressIntentService. It is set by both location callbacks and
     * rebuilt from the camera centre in onCameraIdle.
     */
    private Location locationvalue;
    private InfoWindowCustom infoWindowCustom;
    /**
     * Data behind the server markers. Each marker's tag is its index here, so the list must not
     * change between drawing and showing info windows.
     */
    private ArrayList<MapData> mapDataList = new ArrayList<>();


    /**
     * The formatted location address.
     */
    private String mAddressOutput;

    /**
     * Receiver that gets the response from FetchAddressIntentService.
     */
    private AddressResultReceiver mResultReceiver;
    /**
     * Tracks whether an address has been requested. Becomes true when a place is picked and
     * false when the address (or an error message) is delivered.
     */
    private boolean mAddressRequested;
/**
 * Category id sent with map requests and bookings. It starts as "1" until the category list or a
 * tile pick replaces it.
 */
private String categorieId="1";
    /**
     * Non-null while this view is subscribed to PubNub. subscribepubnub checks it to avoid
     * subscribing twice, and onDestroyView clears it.
     */
    private SubscribeCallback subscribeCallback;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof MainActivity) {
            ((MainActivity) context).setToolbarTitle(getString(R.string.title_home), false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        ButterKnife.bind(this, view);
        LocationManager.getInstance();
        // A Handler built with no argument uses the current thread's looper, here the main one, so
        // onReceiveResult runs on the UI thread.
        mResultReceiver = new AddressResultReceiver(new Handler());
        mAddressRequested = false;
        mAddressOutput = "";
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        services_recylerview = view.findViewById(R.id.services_recylerview);
        mapFragment.getMapAsync(this);
        // The outcome comes back through onLocationPermissionGranted or
        // onLocationPermissionDenied.
        PermissionRequestHandler.requestLocation(this, "");
        baseResponse = GsonUtil.toModel(EvbeRiaPreferencesManager.getInstance().getLoginData(), BaseResponse.class);
        // Each layout listener removes itself on its first call, so sizes are measured once.
        // Versions before Jelly Bean only have the older method name removeGlobalOnLayoutListener.
        search_layout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            search_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            search_layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        height = search_layout.getMeasuredHeight();
                        // Adds a 50 px margin to the address text. For example, a 120 px search
                        // bar and a 40 px address give height 120 and textheight 90, so
                        // drawMarker's top padding becomes 120 + 90 + 30 = 240.
                        textheight=address.getMeasuredHeight()+50;
                    }
                });
        services_recylerview.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            services_recylerview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            services_recylerview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        // drawMarker's bottom padding is this height plus 20, so a 300 px grid
                        // gives 320.
                        heightrecyler = services_recylerview.getMeasuredHeight();
                    }
                });
        // Fills the grid and loads map data for the first category; the reply arrives as
        // MAP_SERVICE_SUCCESS.
        setServiceCategory(baseResponse.getResponse_data().getCategories());
        // Signs in with the stored user id and password. Success is only logged in onEvent.
        BackgroundExecutor.getInstance().execute(new CognitoRequester(new CognitoRequest(
                BMSPrefs.getString(getContext(), "userId"), BMSPrefs.getString(getContext(), "pwd"))));

        imgBtnCovid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the self-check web view through NavigationManager.
                new NavigationManager(context).covidSelfCheckWebView();
            }
        });
    }


    /**
     * Marks the first category selected and requests its map data, then builds the adapter. A null
     * list skips selection but still creates the adapter. A non-null list must have at least one
     * entry, because get(0) is called.
     */
    private void setServiceCategory(final ArrayList<Categories> categoriesArrayList) {
        if (categoriesArrayList != null) {
            categoriesArrayList.get(0).setSelected_flag(true);
            categories = categoriesArrayList.get(0);
            if (categoriesArrayList.get(0).isSelected_flag()){
                // Loads the map for the first category, the one shown selected, also when the
                // view is made again after another category was picked.
                categorieId=categories.getCategory_id();
                getMap(categorieId);
            }
        }

        services_adapter = new Services_Adapter(context, categoriesArrayList, new Services_Adapter.ServiceSelectedCallback() {
            @Override
            public void selectedService(Categories categories, int position) {
                categoriesArrayList.set(position, categories);
                categorieId=categories.getCategory_id();
                getMap(categorieId);
               services_adapter.notifyDataSetChanged();
              HomeFragment.this.categories=categories;
                publishPubnub(HomeFragment.this.categories);
            }
        });
        // Four tiles per row, with dividers drawn both horizontally and vertically.
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 4);
        services_recylerview.setLayoutManager(mLayoutManager);
        services_recylerview.setItemAnimator(new DefaultItemAnimator());
        services_recylerview.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));
        services_recylerview.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        services_recylerview.setAdapter(services_adapter);
    }

    /**
     * Sends a JSON request over PubNub with request type "3", the address coordinates, the
     * category id and the stored publish channel. Nothing is sent until latLng has been set by a
     * location fix, camera idle or the address event.
     */
    private void publishPubnub(Categories category) {
        if (latLng!=null){
            JsonObject jsonrequestObj = new JsonObject();
            try {
                jsonrequestObj.addProperty("rq_tp", "3");
                jsonrequestObj.addProperty("lg", lg);
                jsonrequestObj.addProperty("lt", lt);
                jsonrequestObj.addProperty("cat",  category.getCategory_id());
                jsonrequestObj.addProperty("pub_chn", EvbeRiaPreferencesManager.getInstance().getPubnub_publishchn());
                Log.d("pubnub publish", jsonrequestObj.toString());
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
            try {
                // Any JSONException from publish is only printed, so a failed publish leaves the
                // map unchanged.
                PubNubManager.getPubnubManager().publish(jsonrequestObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On RESULT_OK the picked place is stored; a non-null place satisfies one branch of
        // booknow's check. Errors are logged, and a cancel is ignored.
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                place = PlaceAutocomplete.getPlace(context, data);
                mAddressRequested = true;
                Log.i(TAG, "Place: " + place.getName());
            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                Status status = PlaceAutocomplete.getStatus(context, data);
                Log.i(TAG, status.getStatusMessage());
            }
        }
    }



    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map is kept in a field so that drawMarker, drawMarkerlist, onEvent and onCameraIdle
        // can use it; each of them needs onMapReady to have run first.
        this.googleMap = googleMap;
        googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
        // Without fine or coarse permission, the method returns before the camera listeners are
        // registered; onRequestPermissionsResult calls it again once the user has answered.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Turns on the blue-dot layer and the my-location button, which calls
        // onMyLocationButtonClick.
        googleMap.setMyLocationEnabled(true);
        PermissionRequestHandler.requestLocation(this, "");
        googleMap.setOnMyLocationButtonClickListener(this);
        googleMap.setOnCameraIdleListener(this);
        googleMap.setOnCameraMoveStartedListener(this);
        googleMap.setOnCameraMoveListener(this);
    }

    /**
     * Adds no marker. It centres the camera on the point at zoom 9, applies padding so the search
     * bar and category grid do not hide the centre, and records the point in latLng.
     */
    private void drawMarker(LatLng latLng) {
        if (googleMap != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 9f));
            googleMap.getUiSettings().setZoomControlsEnabled(false);
            googleMap.setPadding(0, height+textheight+30, 0, heightrecyler+20);
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);
            HomeFragment.this.latLng = latLng;

        }
    }
    /**
     * Adds one marker per point, with an icon chosen by the selected category's name, ignoring
     * case. A name outside this list reuses the resource left in drawable by an earlier call. With
     * no selected category the default marker icon is used. Markers build up across calls until
     * MAP_SERVICE_SUCCESS clears the map.
     */
    private void drawMarkerlist(List<LatLng> latLngList) {
        if (googleMap != null) {
            for (int i=0;i<latLngList.size();i++){
                LatLng latLng = latLngList.get(i);
                MarkerOptions markerOptions=new MarkerOptions();
                markerOptions.position(latLng);
                if (categories!=null){
                    if (categories.getName().equalsIgnoreCase("RN")) {
                        drawable = R.drawable.pin_nurse;
                    } else if (categories.getName().equalsIgnoreCase("LVN")) {
                        drawable = R.drawable.pin_hha;
                    } else if (categories.getName().equalsIgnoreCase("CNA")) {
                        drawable = R.drawable.pin_cna;
                    } else if (categories.getName().equalsIgnoreCase("Provider")) {
                        drawable = R.drawable.pin_provider;
                    } else if (categories.getName().equalsIgnoreCase("Physical Therapist")) {
                        drawable = R.drawable.pin_physical_therapist;
                    } else if (categories.getName().equalsIgnoreCase("Occupational Therapist")) {
                        drawable = R.drawable.pin_occupational_therapist;
                    } else if (categories.getName().equalsIgnoreCase("Speech Therapist")) {
                        drawable = R.drawable.pin_social_worker;
                    } else if (categories.getName().equalsIgnoreCase("MD")) {
                        drawable = R.drawable.pin_md;
                    }
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(drawable));
                }
                googleMap.addMarker(markerOptions);
            }

        }
    }



    /**
     * Receives the reverse-geocoding reply on the main thread, through the Handler given in
     * onViewCreated. The result code is ignored, so an error text is stored in the same way as an
     * address.
     */
    private class AddressResultReceiver extends ResultReceiver {
        AddressResultReceiver(Handler handler) {
            super(handler);
        }

        /**
         *  Receives data sent from FetchAddressIntentService and stores the resulting address.
         */
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {

            // Keep the address string or error message sent from the intent service.
            mAddressOutput = resultData.getString("com.google.android.gms.location.sample.locationaddress.RESULT_DATA_KEY");

            mAddressRequested = false;
        }
    }


    /**
     * Creates an intent, adds location data to it as an extra, and starts the intent service for
     * fetching an address.
     */
    private void startIntentService() {
        // Create an intent for passing to the intent service responsible for fetching the address.
        Intent intent = new Intent(context, FetchAddressIntentService.class);

        // Pass the result receiver as an extra to the service.
        intent.putExtra("com.google.android.gms.location.sample.locationaddress.RECEIVER", mResultReceiver);

        // Pass the location data as an extra to the service.
        intent.putExtra("com.google.android.gms.location.sample.locationaddress.LOCATION_DATA_EXTRA", locationvalue);

        // Start the service.
        context.startService(intent);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        LogManager.d(TAG, "onRequestPermissionResult()");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionsUtil sends the grant or denial on to this fragment's RequestLocation
        // callbacks.
        PermissionsUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        // A map that was ready before the user allowed location registers its listeners now.
        if (googleMap != null && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            onMapReady(googleMap);
    }


    @OnClick(R.id.booknow)
    void booknow() {
        // An empty serviceAddress means no address event (id 72) has been handled yet, so booking is blocked.
        if (serviceAddress.equals("")){
            CommonMethods.customToast("Please complete your onboarding forms");
            } else if (place != null || (mAddressOutput != null && categories != null)) {
            categories.setService_lat("" + lt);
            categories.setService_long("" + lg);
            categories.setService_address(serviceAddress);
            if (categories.getService_lat()!=null&&categories.getService_long()!=null&&categories.getService_address()!=null) {
                replaceFragment(SelectedCaregiversFragment.getInstance(context, categorieId, categories), SelectedCaregiversFragment.TAG);
            }
        }

    }

    @Override
    public void onDestroyView() {
        // Removing the listener and clearing the field lets the next view subscribe again and
        // stops messages from drawing on a discarded map.
        super.onDestroyView();
        if (subscribeCallback != null) {
            PubNubManager.getPubnubManager().removeListener(subscribeCallback);
            subscribeCallback = null;
        }
    }

    @Override
    public void onResume() {
        // Each return to this screen resets the toolbar and asks the server for the saved address
        // again; the reply arrives as ADDRESS_REQUEST_SUCCESS or ADDRESS_REQUEST_ERROR.
        super.onResume();
        updateView();
        getAddressData();
        // The category booked is the one whose tile is selected.
        if (categories != null)
            categorieId=categories.getCategory_id();
    }

    /**
     * Subscribes to the same channel that publishPubnub writes to, once until the view is
     * destroyed. Each "pro" entry in a message becomes a map marker.
     */
    private void subscribepubnub() {
        if (subscribeCallback != null)
            return;
        List<String> channelname=new ArrayList<>();
        channelname.add(EvbeRiaPreferencesManager.getInstance().getPubnub_publishchn());
        // The assignment inside the call stores the callback before subscribe runs, so the guard
        // and onDestroyView can find it.
        PubNubManager.getPubnubManager().subscribe(channelname,subscribeCallback=new SubscribeCallback() {
            @Override
            public void status(PubNub pubnub, PNStatus status) {

            }

            @Override
            public void message(PubNub pubnub, PNMessageResult message) {
                // Each message builds its own list. The runnable posted to the main looper then
                // draws the list built by this message.
                try{
                    // The payload is read as text into a JSONObject whose "pro" array holds
                    // coordinate strings. For example,
                    // {"pro":[{"current_latitude":"12.5","current_longitude":"77.6"}]} gives one
                    // LatLng(12.5, 77.6). A missing key throws JSONException, which is printed,
                    // and no markers are drawn.
                    JSONObject jsonObject=new JSONObject(message.getMessage().toString());
                    JSONArray jsonArray=jsonObject.getJSONArray("pro");
                    final List<LatLng> latLngList=new ArrayList<>();
                    for(int i=0;i<jsonArray.length();i++){
                     String currentLat=jsonArray.getJSONObject(i).getString("current_latitude");
                     String currentLng=jsonArray.getJSONObject(i).getString("current_longitude");
                        Log.e("current_lang",""+currentLat);
                        latLngList.add(new LatLng(Double.parseDouble(currentLat),Double.parseDouble(currentLng)));

                    }
                    // GoogleMap must be changed on the main thread, so drawing is posted to the
                    // main looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (latLngList!=null){
                                drawMarkerlist(latLngList);
                            }
                        }
                    });
                }catch (JSONException e){
                    e.printStackTrace();
                }

            }

            @Override
            public void presence(PubNub pubnub, PNPresenceEventResult presence) {

            }
        });

    }

    private void updateView() {
        // Restores the Home title and hides the back arrow, for example after returning from the
        // booking screen.
        if (context instanceof BaseActivity) {
            ((MainActivity) context).setToolbarTitle(getString(R.string.title_home), false);
            ((MainActivity) context).setBackVisibility(false);
        }
    }

    private void getAddressData() {
        // The request runs in the background, and its reply comes through onEvent.
        BackgroundExecutor.getInstance().execute(new AddressRequestRequester(getRequestData()));
    }

    private BaseRequest getRequestData() {
        return new BaseRequest(false, true, false, false);
    }


    /**
     * Null events are ignored. Every other event is handled on the UI thread, where base-class
     * handling runs before the switch.
     */
    @Subscribe
    @Override
    public void onEvent(final EventObject eventObject) {
        if (eventObject == null)
            return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onHandleBaseEvent(eventObject);
                switch (eventObject.getId()) {
                    case EventConstant.ADDRESS_REQUEST_SUCCESS:
                        try {
                            ResponseData responseData = (ResponseData) eventObject.getObject();
                            // The address values are stored before publishPubnub, which reads lt
                            // and lg. Any exception in this case, such as an unparseable
                            // coordinate, skips the remaining steps, including the address text
                            // and the pop-up.
                            serviceAddress= responseData.getAddress();
                            lt = responseData.getLat();
                            lg = responseData.getLng();
                            publishPubnub(categories);
                            Double lt1 = Double.valueOf(lt);
                            Double lg1 = Double.valueOf(lg);
                            LatLng latLng = new LatLng(lt1, lg1);
                            drawMarker(latLng);
                            EvbeRiaPreferencesManager.getInstance().setDisplayNameKey(responseData.getDisplay_name());
                            address.setText(serviceAddress);
                            String url = responseData.getUrl();
                            String url_status = responseData.getUrl_status();
                            Date todayDate = Calendar.getInstance().getTime();
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                            String today = df.format(todayDate);

                            // The pop-up appears only when url_status is "1" and the stored
                            // "current_date" is missing or differs from today's "yyyy-MM-dd"
                            // string. showCovidPopUp then saves today, so a second event on the
                            // same day shows nothing.
                            if ((url_status != null && url_status.equals("1"))) {
                                String prefrenceDate = BMSPrefs.getString(getContext(), "current_date");
                                if (prefrenceDate != null && !prefrenceDate.isEmpty()) {
                                    if (!BMSPrefs.getString(getContext(), "current_date").equalsIgnoreCase(today)) {
                                        showCovidPopUp(today, url);
                                    }
                                } else {
                                    showCovidPopUp(today, url);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    case EventConstant.ADDRESS_REQUEST_ERROR:
                        String message = (String) eventObject.getObject();
                        // Only this exact message opens the dialog. Its positive button closes the
                        // activity, clears the login flag and opens LoginActivity. The return
                        // skips the toast, and the negative button does nothing.
                        if (message.equals("User already logged in different device")) {
                            DialogUtil.showOkCancelDialog(context, getString(R.string.message), message, new DialogUtil.AlertDialogInterface.TwoButtonDialogClickListener() {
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
                            return;
                        }
                        CommonMethods.customToast(message);
                        break;
                    case EventConstant.COGNITO_SUCCESS:
                        LogManager.d(TAG, "CognitoSignup  success");
                        break;
                    case EventConstant.MAP_SERVICE_SUCCESS:
                        try {
                            // Clearing removes every marker, including those from PubNub, before
                            // the server list is drawn. If the map is not ready, googleMap is
                            // null, and the exception is caught, so nothing is drawn.
                            googleMap.clear();
                            mapDataList.clear();
                            mapDataList.addAll((ArrayList<MapData>) eventObject.getObject());
                            for (int i = 0; i < mapDataList.size(); i++) {
                                String latitude = mapDataList.get(i).getLatitude();
                                String longitude = mapDataList.get(i).getLongitude();
                                // Each marker uses the generic pin, with the entry's name as title
                                // and its mobile number as snippet. The coordinate strings are
                                // parsed with Double.valueOf.
                                Marker marker = googleMap.addMarker(new MarkerOptions().position(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude))).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin)).snippet(mapDataList.get(i).getMobile()).title(mapDataList.get(i).getName()));
                                // A new info window adapter is set for each marker. All of them
                                // share the same mapDataList.
                                infoWindowCustom = new InfoWindowCustom(getActivity(), mapDataList);
                                googleMap.setInfoWindowAdapter(infoWindowCustom);
                                // The tag is the marker's index into mapDataList, which
                                // InfoWindowCustom receives as its data list.
                                marker.setTag(i);
                            }
                            break;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                }
            }
        });
    }

    private void showCovidPopUp(String today, String url) {
        // Today's date is saved before the dialog is shown, so the pop-up appears at most once on
        // that day.
        BMSPrefs.putString(getContext(), "current_date", today);
        CoronavirusDialogFragment.getInstance(url).show(getActivity().getSupportFragmentManager(), "");
    }

    public void getMap(String categoryId){
        // The reply arrives in onEvent as MAP_SERVICE_SUCCESS.
        BackgroundExecutor.getInstance().execute(new MapOpenRequester(getMapData(categoryId)));
    }

    private BaseRequest getMapData(String categoryId) {
        // The same four flags as the address request, plus the category id.
        BaseRequest baseRequest = new BaseRequest(false, true, false, false);
        baseRequest.setCategory_id(categoryId);
        return baseRequest;
    }


    @Override
    public void onLocationPermissionGranted() {

        // Requests one location fix. On success it centres the camera, subscribes to PubNub and
        // starts reverse geocoding. Failure and a missing provider are ignored.
        LocationManager.getInstance().requestLocation(context, new LocationManager.RequestLocationListener() {

            @Override
            public void onLocationFailure() {}

            @Override
            public void onProviderNotFound() {
            }
            @Override
            public void onLocationSuccess(Location location) {
                locationvalue=location;
                latLng = new LatLng(location.getLatitude(), location.getLongitude());
                if (latLng != null) {
                    drawMarker(latLng);
                }

                subscribepubnub();
                startIntentService();
            }
        });
    }

    @Override
    public void onLocationPermissionDenied() {
        // Denial shows a dialog. "No" closes the host activity, and "Yes" asks for permission
        // again, which leads back to one of these two callbacks.
        DialogUtil.denyDialog(context,getString(R.string.stay_connected),getString(R.string.notification),new DialogUtil.AlertDialogInterface.denyDialogListener() {
            @Override
            public void onNoClick() {
                getActivity().finish();
            }

            @Override
            public void onYesClick() {
                PermissionRequestHandler.requestLocation(HomeFragment.this, "");
            }
        });
    }

    @Override
    public boolean onMyLocationButtonClick() {
        // Works like onLocationPermissionGranted, but also publishes a PubNub request for the
        // selected category once the new position is set.
        LocationManager.getInstance().requestLocation(context, new LocationManager.RequestLocationListener() {

            @Override
            public void onLocationFailure() {}

            @Override
            public void onProviderNotFound() {
            }
            @Override
            public void onLocationSuccess(Location location) {
                locationvalue=location;
                latLng = new LatLng(location.getLatitude(), location.getLongitude());
                if (latLng != null) {
                    drawMarker(latLng);
                }

                if (categories!=null){
                publishPubnub(categories);
                }
                subscribepubnub();
                startIntentService();
            }
        });
        // Returning false lets the map also run its own centring on the user's location.
        return false;
    }



    @Override
    public void onCameraMoveStarted(int reason) {

    }

    @Override
    public void onCameraMove() {

    }


    @Override
    public void onCameraIdle() {
        // Takes the camera centre as the chosen location. It builds a Location with an empty
        // provider, saves the coordinates to preferences as strings and starts a new address
        // lookup each time the camera stops.
        latLng = googleMap.getCameraPosition().target;
        locationvalue=new Location("");
        locationvalue.setLatitude(latLng.latitude);
        locationvalue.setLongitude(latLng.longitude);
        EvbeRiaPreferencesManager.getInstance().setlat(String.valueOf(latLng.latitude));
        EvbeRiaPreferencesManager.getInstance().setlong(String.valueOf(latLng.longitude));
        startIntentService();

    }
}
