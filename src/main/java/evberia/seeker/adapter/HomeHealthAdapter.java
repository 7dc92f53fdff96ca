package evberia.seeker.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import evberia.seeker.R;
import evberia.seeker.model.response.HomeHealthlist;

import java.util.ArrayList;

/**
 * Lists home-health categories by name and reports a tapped row's item to the listener. Binding
 * only sets the text. Each holder attaches its click handler once, when it is created, and reads
 * the item from the shared list at the holder's current adapter position. Rows therefore report
 * the right item after the list changes and a notify call.
 */
public class HomeHealthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Not copied: the caller's list is read both when binding and at click time.
     */
    private ArrayList<HomeHealthlist> homeHealthlists;
    private MyClickListener listener;

    public HomeHealthAdapter(Context context, ArrayList<HomeHealthlist> homeHealthlists, MyClickListener listener) {
        this.context = context;
        this.homeHealthlists = homeHealthlists;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homehealth_adapter, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Marks binding as needing API 21 for lint checks; the body itself calls nothing newer.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final HomeHealthlist healthlist = homeHealthlists.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_healthIssueName.setText(healthlist.getAgency_category_name());

    }

    @Override
    public int getItemCount() {
        return homeHealthlists.size();
    }

    public interface MyClickListener {
        void onHomeHealthItemClick(HomeHealthlist item);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_healthIssueName)
        TextView tv_healthIssueName;
        @BindView(R.id.rl_parent_view)
        RelativeLayout rlParentView;

        /**
         * ButterKnife must run before the listener is set, since rlParentView is null until bind
         * fills it.
         */
        ViewHolder(@Nullable View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rlParentView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rl_parent_view) {
                // The item is looked up at click time, not captured at bind, so the position
                // reflects the holder's current place in the list.
                listener.onHomeHealthItemClick(homeHealthlists.get(getAdapterPosition()));
            }
        }
    }
}
