/*
 * Builds the info window contents for any marker from the single AppointmentData given at
 * construction, reusing the info_window_custom layout. The marker itself is never read, so every
 * marker using this adapter shows the same caregiver.
 */
package evberia.seeker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import evberia.seeker.R;
import evberia.seeker.model.response.AppointmentData;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Info window of the tracked caregiver's marker: the caregiver of the appointment, the service
 * and the caregiver's mobile number.
 */
public class TrackingInfoWindowCustom implements GoogleMap.InfoWindowAdapter {

    private Context context;
    private AppointmentData appointmentData;

    public TrackingInfoWindowCustom(Context context, AppointmentData appointmentData) {
        this.context = context;
        this.appointmentData = appointmentData;
    }

    /**
     * Null keeps the map's default frame around the contents below.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Inflated with no parent, giving a fresh view each time the map asks for contents.
        View view = LayoutInflater.from(context).inflate(R.layout.info_window_custom, null);
        TextView tv_name = view.findViewById(R.id.tv_info_name);
        TextView tv_category = view.findViewById(R.id.tv_info_category);
        TextView tv_mobile = view.findViewById(R.id.tv_info_mobile);

        // The last name is added after a space only when it is present, so a missing last name
        // leaves no trailing space.
        String lastname = appointmentData.getLastname() != null ? " " + appointmentData.getLastname() : "";
        tv_name.setText(appointmentData.getName() + lastname);
        tv_category.setText(appointmentData.getCategory_name());
        tv_mobile.setText(appointmentData.getMobile());
        return view;
    }
}
