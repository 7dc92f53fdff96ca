/*
 * Binds a list of Subadminlist records to RecyclerView rows and turns taps into two callbacks on
 * MyClickListener. A tap on the set-default label calls onDefaultClick, and any other tap on the
 * row calls onAgencyClick. The adapter keeps the caller's list object rather than a copy, so the
 * caller appends pages to that list and then notifies the adapter. The listener must be non-null,
 * because the holder calls it directly.
 */
package evberia.seeker.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import evberia.seeker.R;
import evberia.seeker.model.response.Subadminlist;

import java.util.ArrayList;

/**
 * Agency rows: name, address and phone, with a check on agencies the user has chosen
 * (is_selected "1"). A chosen agency also offers to become the default one. A tap on the row opens
 * the agency. The list grows page by page in place; the screen calls notifyDataSetChanged.
 */
public class AgencyAdapter extends RecyclerView.Adapter<AgencyAdapter.ViewHolder> {

    private Context context;
    private ArrayList<Subadminlist> subadminlist;
    private MyClickListener listener;

    public AgencyAdapter(Context context, ArrayList<Subadminlist> subadminlist, MyClickListener listener) {
        this.context = context;
        this.subadminlist = subadminlist;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.agency_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Subadminlist agency = subadminlist.get(position);
        holder.tv_agency_name.setText(agency.getName());
        // Joins the two address lines with a comma and skips missing parts: ("12 Main St", "Block
        // B") gives "12 Main St, Block B", (null, "Block B") gives "Block B", and (null, "") gives
        // an empty string.
        String address = agency.getAddress_line_1() != null ? agency.getAddress_line_1() : "";
        if (agency.getAddress_line_2() != null && agency.getAddress_line_2().length() > 0) {
            address = address.length() > 0 ? address + ", " + agency.getAddress_line_2() : agency.getAddress_line_2();
        }
        holder.tv_agency_address.setText(address);
        holder.tv_agency_phone.setText(agency.getPhone());
        // Only the exact string "1" counts as chosen; null or any other value shows the empty box
        // and hides the default label.
        boolean selected = "1".equals(agency.getIs_selected());
        holder.img_check.setImageDrawable(ContextCompat.getDrawable(context, selected ? R.drawable.check : R.drawable.uncheck));
        holder.tv_set_default.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return subadminlist.size();
    }

    public interface MyClickListener {
        void onAgencyClick(Subadminlist subadminlist);

        void onDefaultClick(Subadminlist subadminlist);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_agency_name;
        TextView tv_agency_address;
        TextView tv_agency_phone;
        ImageView img_check;
        TextView tv_set_default;

        ViewHolder(View itemView) {
            super(itemView);
            tv_agency_name = itemView.findViewById(R.id.tv_agency_name);
            tv_agency_address = itemView.findViewById(R.id.tv_agency_address);
            tv_agency_phone = itemView.findViewById(R.id.tv_agency_phone);
            img_check = itemView.findViewById(R.id.img_check);
            tv_set_default = itemView.findViewById(R.id.tv_set_default);
            itemView.setOnClickListener(this);
            // The label has its own listener, so a tap on it is handled there and does not also
            // count as a row tap.
            tv_set_default.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // A holder that is being removed or rebound reports NO_POSITION; the tap is dropped
            // rather than indexing the list with -1.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (v.getId() == R.id.tv_set_default) {
                listener.onDefaultClick(subadminlist.get(position));
            } else {
                listener.onAgencyClick(subadminlist.get(position));
            }
        }
    }
}
