/*
 * Shows a map screen for one appointment: the booking id, a distance and time passed in as
 * arguments, the device's own position as a pin, and the provider's position as it arrives over
 * PubNub. Once the view exists the map loads asynchronously. Its readiness triggers a location
 * permission request, and the first location fix after the grant subscribes to the stored publish
 * channel and publishes a request carrying the provider id. Each channel message with provider
 * coordinates clears the map and redraws both pins on the main thread. The listener field is the
 * shared subscription state and is dropped when the view is destroyed.
 */
package evberia.seeker.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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
import evberia.seeker.adapter.TrackingInfoWindowCustom;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.manager.LocationManager;
import evberia.seeker.manager.LogManager;
import evberia.seeker.model.response.AppointmentData;
import evberia.seeker.permission.PermissionRequest;
import evberia.seeker.permission.PermissionRequestHandler;
import evberia.seeker.prefrences.EvbeRiaPreferencesManager;
import evberia.seeker.pubnub.PubNubManager;
import evberia.seeker.webservices.HttpConnection;
import evberia.seeker.webservices.PathJSONParser;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the map-ready callback and as the receiver of both permission results;
 * PermissionRequestHandler reports the location result back here after onMapReady asks for it.
 */
public class TrackFragment extends BaseFragment implements OnMapReadyCallback, PermissionRequest.RequestLocation,
        PermissionRequest.RequestPhone {

    /**
     * Also used as the prefix of the log tags written by the subscription callback.
     */
    public static String TAG = "TrackFragment";
    /**
     * Request code sent with the CALL_PHONE request in callCustomer; the request is made on
     * getActivity(), so the activity receives the result.
     */
    private final static int REQUEST_PHONE_CALL = 140;
    /**
     * Bundle key for the parcelable appointment; distance and time are stored under the literal
     * keys "Distance" and "time".
     */
    private static final String KEY_RIDE_ITEM = "appointment_data";
    int speedIs10MetersPerMinute = 10;
    /**
     * These views are filled in by TrackFragment_ViewBinding when ButterKnife.bind runs in
     * onViewCreated, which is why they are package-private.
     */
    @BindView(R.id.rl_progress_bar)
    RelativeLayout progressBar;
    @BindView(R.id.tv_bookingid)
    TextView tv_bookingid;
    @BindView(R.id.btn_call)
    TextView btn_call;
    @BindView(R.id.txt_customerDistance)
    TextView txt_customerDistance;
    @BindView(R.id.txt_customertime)
    TextView txt_customertime;
    @BindView(R.id.layout_customer)
    RelativeLayout layout_customer;
    /**
     * Null until onMapReady runs; drawMarker uses it without a check, so it must not be called
     * before then, while drawTrackMarker checks it.
     */
    private GoogleMap googleMap;
    private AppointmentData appointmentData;
    /**
     * Last provider position parsed from a channel message; while it stays null the main-thread
     * redraw does nothing.
     */
    private LatLng latLng;
    /**
     * Device position from the latest location fix; it is redrawn after each provider update
     * because drawTrackMarker clears the map.
     */
    private LatLng currentlatLng;
    /**
     * distance and timeVal come from the arguments and are shown at creation; parsedDistance and
     * time are written by ParserTask in the background and read in its onPostExecute.
     */
    private String distance, parsedDistance, time, timeVal;
    /**
     * Non-null exactly while subscribed, so it also serves as the flag that the subscription has
     * been set up.
     */
    private SubscribeCallback subscribeCallback;

    public TrackFragment() {
    }

    /**
     * Values go into the arguments Bundle so the system can restore them if it recreates the
     * fragment.
     */
    public static TrackFragment newInstance(Context context, AppointmentData
            appointmentData, String distance, String time) {
        Bundle args = new Bundle();
        TrackFragment fragment = new TrackFragment();
        args.putParcelable(KEY_RIDE_ITEM, appointmentData);
        args.putString("Distance", distance);
        args.putString("time", time);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_track, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // The map lives as a child fragment in this layout, so it is found through the child
        // fragment manager; getMapAsync calls onMapReady later rather than at once.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        // Callers must build the fragment through newInstance: without arguments appointmentData
        // stays null and setFormData fails reading the appointment id.
        if (getArguments() != null) {
            appointmentData = getArguments().getParcelable(KEY_RIDE_ITEM);
            distance = getArguments().getString("Distance");
            timeVal = getArguments().getString("time");
        }
        if (context instanceof BaseActivity) {
            ((MainActivity) context).setToolbarTitle(getString(R.string.track),
                    true);
        }

        // This sends the provider request once, before any subscription exists.
        setFormData(appointmentData);
        txt_customertime.setText(timeVal);
        txt_customerDistance.setText(distance);

    }

    /**
     * Sets the label to the booking id resource text followed by the appointment id, then sends
     * the tracking request; formData must be non-null.
     */
    private void setFormData(AppointmentData formData) {

        tv_bookingid.setText(context.getString(R.string.booking_id) + formData
                .getAppointment_id());
        publishPubnub(formData);
    }

    /**
     * Location is requested only once a map exists, so the granted callback always has a map to
     * draw on.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
        PermissionRequestHandler.requestLocation(this, "");
    }

    @Override
    public void onLocationPermissionDenied() {

    }

    /**
     * Asks LocationManager for a position; on success it stores it, subscribes on the first fix
     * only, and draws the device pin.
     */
    @Override
    public void onLocationPermissionGranted() {
        LocationManager.getInstance().requestLocation
                (context, new LocationManager.RequestLocationListener() {
                    @Override
                    public void onLocationSuccess(final Location location) {
                        currentlatLng = new LatLng(location
                                .getLatitude(), location.getLongitude());

                        // The subscription starts from the first location fix; it ends when
                        // the view is destroyed. The position is asked for again then, as the
                        // reply to the first request may have come before anything listened.
                        if (subscribeCallback == null) {
                            subscribepubnub();
                            publishPubnub(appointmentData);
                        }
                        if (currentlatLng != null) {
                            drawMarker(currentlatLng,
                                    BitmapDescriptorFactory.fromResource(R.drawable.move_pin));
                        }

                    }

                    @Override
                    public void onProviderNotFound() {

                    }

                    @Override
                    public void onLocationFailure() {

                    }

                });

    }


    /**
     * Builds a JSON body with request type "5", the appointment's provider id and the stored
     * publish channel, then hands it to PubNubManager; a null appointment sends nothing. An error
     * in either try block is printed and the method goes on.
     */
    private void publishPubnub(AppointmentData formData) {
        if (formData != null) {
            JsonObject jsonObject = new JsonObject();
            try {
                // Add your data
                jsonObject.addProperty("rq_tp", "5");
                jsonObject.addProperty("pr_id", formData.getServiceprovider_id());
                jsonObject.addProperty("pub_chn", EvbeRiaPreferencesManager.getInstance().getPubnub_publishchn());
                Log.d("pubnub publish", jsonObject.toString());

            } catch (JsonParseException ex) {
                ex.printStackTrace();
            }

            try {

                PubNubManager.getPubnubManager().publish(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Adds a pin without clearing earlier ones and centres on it at zoom 9; the second camera move
     * keeps that zoom, as newLatLng changes only the target.
     */
    private void drawMarker(LatLng point, BitmapDescriptor icon) {
        // Creating an instance of MarkerOptions
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 9.0f));
        googleMap.getUiSettings().setZoomControlsEnabled(false);

        MarkerOptions markerOptions = new MarkerOptions();

        // Setting latitude and longitude of the marker position
        markerOptions.position(point);

        // Setting titile of the infowindow of the marker
        markerOptions.title("Position");

        markerOptions.icon(icon);


        // Setting the content of the infowindow of the marker
        markerOptions.snippet("Latitude:" + point.latitude + "," + "Longitude" + point.longitude);

        // Adding the marker to the google map
        googleMap.addMarker(markerOptions);
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(point));

    }

    /**
     * Clears every marker first, so the device pin must be drawn again afterwards, as the
     * subscription callback does. The pin's title and snippet come from the appointment, and the
     * custom info window adapter is opened at once. A NullPointerException, such as from a null
     * appointment, is caught and printed.
     */
    private void drawTrackMarker(LatLng point, BitmapDescriptor icon) {
        try {
            // Creating an instance of MarkerOptions
            if (googleMap != null) {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 9.0f));
                googleMap.getUiSettings().setZoomControlsEnabled(false);

                googleMap.clear();
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(point));
                Marker marker = googleMap.addMarker(new MarkerOptions().position(new LatLng(point.latitude, point.longitude))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin)).snippet(appointmentData.getMobile())
                        .title(appointmentData.getName()));

                TrackingInfoWindowCustom customWindow = new TrackingInfoWindowCustom(getActivity(),appointmentData);
                googleMap.setInfoWindowAdapter(customWindow);
                marker.showInfoWindow();

            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a Directions web service URL asking for JSON, the format ParserTask reads routes,
     * legs, distance and duration from.
     */
    private String getDirectionsUrl(LatLng origin, LatLng dest) {
        // Origin of route
        String str_origin = "origin=" + "28.550006866455078,77.39703369140625";

        // Destination of route
        String str_dest = "destination=" + "28.550006866455078,77.39703369140625";

        // Sensor enabled
        String sensor = "sensor=true";

        // Building the parameters to the web service
        String parameters = str_origin + "&" + str_dest + "&" + sensor;

        // Output format
        String output = "json";

        // Building the url to the web service
        String url = "https://maps.googleapis.com/maps/api/directions/" + output + "?" + parameters + "&key=YOUR_API_KEY";

        return url;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Removing the listener stops messages from redrawing a map whose view is gone; resetting the
     * field lets the next first fix after the view is recreated subscribe again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscribeCallback != null) {
            PubNubManager.getPubnubManager().removeListener(subscribeCallback);
            subscribeCallback = null;
        }
    }

    /**
     * Subscribes to the same stored channel the publish request names, so replies come back here;
     * the callback is saved into subscribeCallback in the same expression.
     */
    private void subscribepubnub() {

        List<String> channels = new ArrayList<String>();
        // You can subscribe to multiple channels like below
        channels.add(EvbeRiaPreferencesManager.getInstance().getPubnub_publishchn());
        PubNubManager.getPubnubManager().subscribe(channels, subscribeCallback = new SubscribeCallback() {
            @Override
            public void status(PubNub pubnub, PNStatus status) {

            }

            @Override
            public void message(PubNub pubnub, PNMessageResult message) {

                LogManager.d(TAG + "TRACKSUBSCRIBEPUBNUB", message.toString());

                LogManager.d(TAG + "SUBSCRIBEPUBNUB", message.getMessage().toString());
            /*
             * the provider's current position arrives through this subscription callback
             * */
                try {
                    // Expects a message like
                    // {"pro":[{"current_latitude":"12.5","current_longitude":"77.25"}]}, giving
                    // latLng (12.5, 77.25). A missing key throws JSONException and the message is
                    // ignored. With several entries only the last one is kept, and an empty array
                    // leaves the previous position.
                    JSONObject object = new JSONObject(message.getMessage().toString());

                    JSONArray jsonArray = object.getJSONArray("pro");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        String currentLat = jsonArray.getJSONObject(i).getString("current_latitude");
                        String currentLng = jsonArray.getJSONObject(i).getString("current_longitude");
                        Log.e("current_lang", "" + currentLat);
                        latLng = new LatLng(Double.parseDouble(currentLat), Double.parseDouble(currentLng));
                    }

                    // Redraw the markers on the main thread
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (latLng != null) {
                                drawTrackMarker(latLng, BitmapDescriptorFactory.fromResource(R.drawable.pin));
                                if (currentlatLng != null) {
                                    drawMarker(currentlatLng, BitmapDescriptorFactory.fromResource(R.drawable.move_pin));
                                }
                            }
                        }
                    });


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void presence(PubNub pubnub, PNPresenceEventResult presence) {

            }
        });
    }

    /**
     * Without CALL_PHONE it only asks for the permission; with it, it opens the dialer filled with
     * the number via ACTION_DIAL and leaves the user to start the call.
     */
    @OnClick(R.id.btn_call)
    void callCustomer() {

        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PHONE_CALL);
        } else startActivity(
                new Intent(
                        Intent.ACTION_DIAL,
                        Uri.parse("tel:" + appointmentData.getMobile())));
    }

    @Override
    public void onPhonePermissionDenied() {

    }

    /**
     * Places the call at once with ACTION_CALL, which needs the permission just granted.
     */
    @Override
    public void onPhonePermissionGranted() {
        startActivity(
                new Intent(
                        Intent.ACTION_CALL, Uri.parse("tel:" + appointmentData.getMobile())));
    }

    /**
     * Downloads the first URL in the background. Any failure is logged and gives an empty string,
     * which is still passed to ParserTask, whose JSON parse then fails.
     */
    private class ReadTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... url) {
            String data = "";

            try {
                HttpConnection http = new HttpConnection();
                data = http.readUrl(url[0]);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result_data", result);
            new ParserTask().execute(result);
        }

    }

    /**
     * Takes the distance and duration text from the first leg of the first route, then lets
     * PathJSONParser turn the whole response into routes, each a list of "lat"/"lng" string maps.
     * On a parse failure routes stays null.
     */
    private class ParserTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {

        @Override
        protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {

            JSONObject jObject;
            List<List<HashMap<String, String>>> routes = null;

            try {
                jObject = new JSONObject(jsonData[0]);

                JSONArray routesArray = jObject.getJSONArray("routes");

                JSONArray legs = ((JSONObject) routesArray.get(0)).getJSONArray("legs");

                JSONObject distObj = ((JSONObject) legs.get(0)).getJSONObject("distance");
                JSONObject timeObj = ((JSONObject) legs.get(0)).getJSONObject("duration");

                parsedDistance = distObj.getString("text");
                time = timeObj.getString("text");


                PathJSONParser parser = new PathJSONParser();
                routes = parser.parse(jObject);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return routes;
        }

        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> result) {
            ArrayList<LatLng> points = null;
            PolylineOptions lineOptions = null;

            try {

                // The text is set before the loop, so any distance and time parsed before a
                // failure still show even when no line is drawn; a null result throws at
                // result.size() and the catch-all swallows it.
                txt_customertime.setText(time);
                txt_customerDistance.setText(parsedDistance);


                // Each route gets its own options, but only the last route's lineOptions reaches
                // addPolyline; with two routes, only the second is drawn.
                for (int i = 0; i < result.size(); i++) {
                    points = new ArrayList();
                    lineOptions = new PolylineOptions();

                    List<HashMap<String, String>> path = result.get(i);

                    for (int j = 0; j < path.size(); j++) {
                        HashMap<String, String> point = path.get(j);

                        double lat = Double.parseDouble(point.get("lat"));
                        double lng = Double.parseDouble(point.get("lng"));
                        LatLng position = new LatLng(lat, lng);

                        points.add(position);
                    }

                    lineOptions.addAll(points);
                    lineOptions.width(12);
                    lineOptions.color(0);
                }

                if (lineOptions != null) {
                    googleMap.addPolyline(lineOptions);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * EventBus entry point overriding the base class handler; events are ignored on this screen.
     */
    @Subscribe
    @Override
    public void onEvent(EventObject eventObject) {

    }
}
