/*
 * Fills each row from one AppointmentData of the shared list and hands taps back with the Service
 * value given at construction. One adapter instance therefore serves one service type, and the
 * listener can tell which list a tap came from. Date formatting and the picture URL come from
 * CommonMethods and image loading from GlideUtil. The adapter holds no state beyond its four
 * fields.
 */
package evberia.seeker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import evberia.seeker.R;
import evberia.seeker.enums.Service;
import evberia.seeker.model.response.AppointmentData;
import evberia.seeker.util.CommonMethods;
import evberia.seeker.util.GlideUtil;

import java.util.ArrayList;

/**
 * Appointment rows (caregiver, service, date and time, booking id, status) for the service lists
 * and the day list of the calendars. A tap reports the appointment with the list's service type.
 */
public class RideHistoryAdapter extends RecyclerView.Adapter<RideHistoryAdapter.ViewHolder> {

    private Context context;
    private ArrayList<AppointmentData> rideHistories;
    private MyClickListener listener;
    /**
     * Passed unchanged with every click and never used for binding.
     */
    private Service serviceType;

    public RideHistoryAdapter(Context context, ArrayList<AppointmentData> rideHistories, MyClickListener listener, Service serviceType) {
        this.context = context;
        this.rideHistories = rideHistories;
        this.listener = listener;
        this.serviceType = serviceType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ride_history_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AppointmentData data = rideHistories.get(position);
        // Null name parts become empty text: name Ann with no last name shows Ann, and last name
        // Lee with no name shows " Lee" with a leading space.
        String lastname = data.getLastname() != null ? " " + data.getLastname() : "";
        holder.txt_providername.setText((data.getName() != null ? data.getName() : "") + lastname);
        holder.txt_service_name.setText(data.getCategory_name());
        holder.txt_datetime.setText(CommonMethods.getConvertAMandPMWithDate(data.getAppointment_datetime()));
        // The booking_id string is joined directly to the id, so any separator must be part of
        // that string resource.
        holder.txt_booking_id.setText(context.getString(R.string.booking_id) + data.getAppointment_id());
        holder.txt_status.setText(data.getStatus_text_value());
        // A null or empty picture name falls back to the default profile drawable. Setting it
        // explicitly also stops a recycled row from keeping the previous appointment's photo.
        if (data.getProfile_pic() != null && data.getProfile_pic().length() > 0) {
            GlideUtil.loadImageCirculer(context, holder.img_userprofile, CommonMethods.getProviderImageUrl(data.getProfile_pic()));
        } else {
            holder.img_userprofile.setImageResource(R.drawable.ic_profile);
        }
    }

    @Override
    public int getItemCount() {
        return rideHistories.size();
    }

    public interface MyClickListener {
        void onRideHistoryItemClick(AppointmentData appointmentData, Service serviceType);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView img_userprofile;
        TextView txt_providername;
        TextView txt_service_name;
        TextView txt_datetime;
        TextView txt_booking_id;
        TextView txt_status;

        ViewHolder(View itemView) {
            super(itemView);
            img_userprofile = itemView.findViewById(R.id.img_userprofile);
            txt_providername = itemView.findViewById(R.id.txt_providername);
            txt_service_name = itemView.findViewById(R.id.txt_service_name);
            txt_datetime = itemView.findViewById(R.id.txt_datetime);
            txt_booking_id = itemView.findViewById(R.id.txt_booking_id);
            txt_status = itemView.findViewById(R.id.txt_status);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // A row that is being removed or not yet laid out has no position and its tap is
            // ignored.
            if (position != RecyclerView.NO_POSITION) {
                listener.onRideHistoryItemClick(rideHistories.get(position), serviceType);
            }
        }
    }
}
