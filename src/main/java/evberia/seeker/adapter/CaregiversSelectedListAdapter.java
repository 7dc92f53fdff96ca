/*
 * Lists the selected caregivers by first and last name, one row each. Tapping a row's edit image
 * passes that item and its position to the listener's onRemoveClick. The adapter never changes the
 * list itself. The caller must remove the item from the shared list and call a notify method, or
 * the row stays on screen.
 */
package evberia.seeker.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import evberia.seeker.R;
import evberia.seeker.model.response.MapData;

import java.util.ArrayList;

public class CaregiversSelectedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The caller's list is kept, not copied, so the caller's removals are what the adapter shows
     * after a notify call.
     */
    private ArrayList<MapData> caregivers;
    private MyClickListener listener;

    public CaregiversSelectedListAdapter(Context context, ArrayList<MapData> caregivers, MyClickListener listener) {
        this.context = context;
        this.caregivers = caregivers;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.caregivers_name_list_adapter, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Marks binding as needing API 21 for lint checks; the body uses no newer calls itself.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MapData caregiver = caregivers.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.txtCaregiverName.setText(caregiver.getName() + " " + caregiver.getLastname());

        // A new listener is set on every bind, replacing the one left on a recycled holder. The
        // row therefore always reports its current item.
        viewHolder.img_edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Both values are the ones captured at bind time. After a removal, rows below keep
               // their old positions until they are bound again.
               listener.onRemoveClick(caregiver,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return caregivers.size();
    }

    /**
     * Implemented by the caller, which decides how to remove the item.
     */
    public interface MyClickListener {
        void onRemoveClick(MapData caregiver, int position);
    }

    /**
     * ButterKnife fills the three annotated views in the constructor; delete is bound but gets no
     * listener in this class.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtCaregiverName)
        TextView txtCaregiverName;
        @BindView(R.id.delete)
        RelativeLayout delete;
        @BindView(R.id.img_edt)
        ImageView img_edt;

        ViewHolder(@Nullable View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {
        }
    }
}
