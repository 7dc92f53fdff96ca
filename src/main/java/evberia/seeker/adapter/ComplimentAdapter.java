/*
 * Shows rating options as a single-choice list. Each row shows an option's name and a circular
 * image loaded by Glide from a drawable resource ID. Tapping a row makes it the selected one,
 * redraws every row so only that row shows the overlay image, and passes the option's model to the
 * listener. The selected position is held in the adapter, not in the models.
 */
package evberia.seeker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import evberia.seeker.model.request.RatingModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.List;

public class ComplimentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private MyClickListener listener;
    /**
     * -1 matches no position, so no overlay shows until the first tap.
     */
    private int selection = -1;
    private Context context;
    private List<RatingModel> ratingModelList;

    public ComplimentAdapter(Context context, List<RatingModel> ratingModelList, MyClickListener listener) {
        this.context = context;
        this.ratingModelList = ratingModelList;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(evberia.seeker.R.layout.compliment_adapter, parent, false);
        return new ViewHolder(view);
    }

    @RequiresApi(api = 21)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The model's image field must hold a drawable resource ID as decimal text, because it
        // goes through Integer.valueOf below. Other text throws NumberFormatException.
        final RatingModel model = ratingModelList.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.txt_howwasservice.setText(model.getName());

        // Load the image as a circular bitmap
        Glide.with(context).load(Integer.valueOf(model.getImage())).asBitmap()
                .placeholder(evberia.seeker.R.drawable.ic_current_location)
                .into(new BitmapImageViewTarget(viewHolder.img_userimage) {
            @Override
            protected void setResource(Bitmap resource) {
                // Overriding setResource wraps the decoded bitmap in a rounded drawable before it
                // is shown, instead of setting the square bitmap directly.
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                viewHolder.img_userimage.setImageDrawable(circularBitmapDrawable);
            }
        });

        // Both branches set visibility because a recycled holder may still show a previous row's
        // overlay.
        if (selection == position) {
            viewHolder.img_transprant.setVisibility(View.VISIBLE);
        } else {
            viewHolder.img_transprant.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped position is stored and every row is redrawn, so the old choice loses
                // its overlay. For example, with row 2 selected, tapping row 5 sets selection to
                // 5; the next bind hides row 2's overlay and shows row 5's. The listener is called
                // afterwards with that row's model.
                selection = position;
                notifyDataSetChanged();
                listener.ItemClick(ratingModelList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return ratingModelList.size();
    }

    /**
     * Receives the model of the tapped option.
     */
    public interface MyClickListener {
        void ItemClick(RatingModel model);
    }

    /**
     * ButterKnife fills the three annotated views when the holder is built.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(evberia.seeker.R.id.img_userimage)
        ImageView img_userimage;
        @BindView(evberia.seeker.R.id.img_transprant)
        ImageView img_transprant;
        @BindView(evberia.seeker.R.id.txt_howwasservice)
        TextView txt_howwasservice;

        ViewHolder(@Nullable View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
