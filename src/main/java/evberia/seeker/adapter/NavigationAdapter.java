/*
 * Renders a list of MenuItem rows and keeps the single-selection state inside those MenuItem
 * objects, so the owner's list and the drawer agree on which row is selected. A tap rewrites every
 * item's selected flag, asks for all rows to be redrawn, and only then gives the callback the
 * tapped index. onBindViewHolder picks the colours from that flag alone.
 */
package evberia.seeker.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import evberia.seeker.R;
import evberia.seeker.model.datamodel.MenuItem;

import java.util.List;

/**
 * Drawer rows, one per MenuItem, showing its name. The selected row is drawn highlighted; a tap
 * moves the selection to that row and reports its index.
 */
public class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.ViewHolder> {

    private Context context;
    private List<MenuItem> menuItems;
    private NavigationSelectedCallback callback;

    public NavigationAdapter(Context context, List<MenuItem> menuItems, NavigationSelectedCallback callback) {
        this.context = context;
        this.menuItems = menuItems;
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.navigation_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MenuItem menuItem = menuItems.get(position);
        holder.tv_menu_name.setText(menuItem.getName());
        // Both branches set both colours, so a recycled row never keeps the highlight of the row
        // it showed before.
        if (menuItem.isSelected()) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.lightGrey));
            holder.tv_menu_name.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            holder.tv_menu_name.setTextColor(ContextCompat.getColor(context, R.color.textColor));
        }
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    public interface NavigationSelectedCallback {
        void itemSelected(int index);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_menu_name;

        ViewHolder(View itemView) {
            super(itemView);
            tv_menu_name = itemView.findViewById(R.id.tv_menu_name);
            itemView.setOnClickListener(this);
        }

        /**
         * Only one row is selected at a time; the index passed on is the row's place in the list.
         */
        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // With four items and a tap on row 2, rows 0, 1 and 3 become unselected and row 2
            // selected, whichever row was selected before, if any.
            for (int i = 0; i < menuItems.size(); i++) {
                menuItems.get(i).setSelected(i == position);
            }
            // Every row is redrawn, not just the old and new ones, because the previously selected
            // index is not kept anywhere.
            notifyDataSetChanged();
            // The callback comes after the redraw request, so the new highlight is already queued
            // when the owner reacts.
            callback.itemSelected(position);
        }
    }
}
