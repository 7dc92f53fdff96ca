/*
 * Shows caregivers in a RecyclerView. Each row has a full name with category, an optional
 * test-score line, a read-only star rating, a picture loaded with Picasso, and a check box. The
 * adapter keeps the caller's list itself, not a copy. Each item's select flag is the only
 * selection state, so a tick survives view recycling and the caller sees it. Ticking or unticking
 * a row sets that flag and calls the listener with the item, "" for a tick or "uncheck" for an
 * untick, and the row position.
 */
package evberia.seeker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import evberia.seeker.R;
import evberia.seeker.model.response.MapData;
import evberia.seeker.webservices.URLConstant;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class CaregiversAdapter extends RecyclerView.Adapter<CaregiversAdapter.MyHolder> {
    private MyClickListener listener;
    private Context context;
    /**
     * Shared with the caller; getItemCount and onBindViewHolder read it directly, so the caller
     * must call a notify method after changing it.
     */
    private ArrayList<MapData> caregivers;

    public CaregiversAdapter(Context context, ArrayList<MapData> caregivers, MyClickListener listener) {
        this.context = context;
        this.caregivers = caregivers;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.caregivers_adapter, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, final int position) {

        final MapData caregiver= caregivers.get(position);

        // Forms "name lastname, category"; the category also appears here, apart from the score
        // label below.
        holder.txtCaregiverName.setText(caregiver.getName() + " " + caregiver.getLastname()+ ", "+caregiver.getCategory_name());
        // An empty score hides the whole score view. Any other value is shown with a fixed label
        // and a percent sign, so "87" becomes "87%". Both branches set the visibility, because a
        // recycled holder may still carry the other state.
        if (caregiver.getScore().equals(""))
            holder.viewScore.setVisibility(View.GONE);
        else {
            holder.viewScore.setVisibility(View.VISIBLE);
            holder.txtCategrayName.setText("Test Score Average");
            holder.txtScore.setText(caregiver.getScore() + "%");
        }
        // Indicator mode makes the bar display-only, so touches can't change the rating. The
        // average rating must parse as a float, such as "4.5" giving four and a half stars; other
        // text makes parseFloat throw NumberFormatException.
        holder.ratingbar.setIsIndicator(true);
        holder.ratingbar.setRating(Float.parseFloat(caregiver.getAvg_rating()));

        // The image URL is the fixed base plus the item's picture name; the holder keeps the
        // target (Picasso holds it only weakly), and a bitmap for an earlier bind is dropped.
        Picasso.with(context).load(URLConstant.PROVIDER_APP_IMAGE_URL + caregiver.getPic()).into(holder.target = new com.squareup.picasso.Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                if (holder.target == this)
                    holder.img_user.setImageBitmap(bitmap);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                holder.img_user.setImageDrawable(placeHolderDrawable);
            }
        });

        // The listener is replaced before setChecked below; setChecked fires this new listener,
        // which ignores a state the item already holds, so restoring it notifies no one.
        holder.img_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == caregiver.isSelect())
                    return;
                if (isChecked)
                {
                    caregiver.setSelect(true);
                    // The position passed on is the one captured when this row was bound, not read
                    // again at click time.
                    listener.onProviderItemClick(caregiver, "", position);
                }
                else {
                    caregiver.setSelect(false);
                    listener.onProviderItemClick(caregiver, "uncheck", position);
                }
            }
        });

        // Restores the tick from the item's flag, so a recycled row never keeps the previous
        // item's state.
        if (caregiver.isSelect()) {
            holder.img_check.setChecked(true);

        }else {
            holder.img_check.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return caregivers.size();
    }

    /**
     * ButterKnife fills the annotated fields in the constructor; img_check has no annotation and
     * is looked up by hand.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        CheckBox img_check;
        /** The picture's target for the current bind, kept here so it is not collected. */
        Target target;
        @BindView(R.id.txtCaregiverName)
        TextView txtCaregiverName;
        @BindView(R.id.txtCategrayName)
        TextView txtCategrayName;
        @BindView(R.id.img_user)
        ImageView img_user;
        @BindView(R.id.viewScore)
        View viewScore;
        @BindView(R.id.txtScore)
        TextView txtScore;
        @BindView(R.id.ratingbar)
        RatingBar ratingbar;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Looked up after bind, with the plain findViewById, from the same row view.
            img_check = itemView.findViewById(R.id.img_check);
        }
    }

    /**
     * Receives the item, "" or "uncheck" for the new state, and the row's bind-time position.
     */
    public interface MyClickListener {
        void onProviderItemClick(MapData mapData, String from, int position);
    }
}
