/*
 * Lists forms by name, each with a dot tinted by the form's color code, and reports a tapped row's
 * form to the listener. Binding only sets the text and tint. The click listener is attached once,
 * when each holder is built, and looks up the form by the holder's current adapter position at
 * click time. Because of that lookup, the list is shared with the caller and is not copied.
 */
package evberia.seeker.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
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
import evberia.seeker.model.response.Forms;

import java.util.ArrayList;

public class FormHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private ArrayList<Forms> forms;
    private MyClickListener listener;

    public FormHistoryAdapter(ArrayList<Forms> forms, MyClickListener listener) {
        this.forms = forms;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.form_adapter_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Forms form = forms.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_service_type.setText(form.getName());
        // parseColor accepts codes such as "#FF5722" or "#80FF5722"; any other text throws
        // IllegalArgumentException. The parsed color then tints the dot image.
        viewHolder.imgDot.setColorFilter(Color.parseColor(form.getColor_hash_code()));
    }

    @Override
    public int getItemCount() {
        return forms.size();
    }

    public interface MyClickListener {
        void onFormClick(Forms forms);
    }

    /**
     * Registers itself once as the row's click handler, so rebinding never needs to replace a
     * listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_service_type)
        TextView tv_service_type;
        @BindView(R.id.imgDot)
        ImageView imgDot;
        @BindView(R.id.rl_parent_view)
        RelativeLayout rlParentView;

        ViewHolder(@Nullable View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rlParentView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only the row container is registered, so this check passes for each click that
            // arrives. The form is read from the list at the holder's current position, which
            // stays right after items move.
            if (v.getId() == R.id.rl_parent_view) {
                listener.onFormClick(forms.get(getAdapterPosition()));
            }
        }
    }

}
