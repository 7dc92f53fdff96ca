/*
 * Shows the category list and stores the selection in each Categories object's selected_flag,
 * which decides both the picture and the colours on bind. A tap clears the flag on every category,
 * sets it on the tapped one, and reports that category with its position.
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
import evberia.seeker.model.response.Categories;
import evberia.seeker.webservices.URLConstant;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The service categories of the home screen: icon and name per category. The selected category
 * (selected_flag) shows its hover picture and is highlighted; a tap selects that one only and
 * reports it with its position.
 */
public class Services_Adapter extends RecyclerView.Adapter<Services_Adapter.ViewHolder> {

    private Context context;
    private ArrayList<Categories> categoriesArrayList;
    private ServiceSelectedCallback callback;

    public Services_Adapter(Context context, ArrayList<Categories> categoriesArrayList, ServiceSelectedCallback callback) {
        this.context = context;
        this.categoriesArrayList = categoriesArrayList;
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.services_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Categories categories = categoriesArrayList.get(position);
        holder.tv_service_name.setText(categories.getName());
        // The hover picture is used only when the category is selected and has one; otherwise the
        // normal picture is used. For example, a selected category whose hover_pic is null falls
        // back to pic.
        String pic = categories.isSelected_flag() && categories.getHover_pic() != null ? categories.getHover_pic() : categories.getPic();
        // A null or empty name skips the network load. Otherwise the name is appended to
        // CATEGORY_IMAGE_URL, and the service icon is shown both while loading and after a failed
        // load.
        if (pic != null && pic.length() > 0) {
            Picasso.with(context).load(URLConstant.CATEGORY_IMAGE_URL + pic).placeholder(R.drawable.ic_service)
                    .error(R.drawable.ic_service).into(holder.img_service);
        } else {
            // Set explicitly so a recycled row does not keep another category's picture.
            holder.img_service.setImageResource(R.drawable.ic_service);
        }
        // Selected rows get the primary colour behind white text; others get white behind the
        // normal text colour. Both branches set both colours, so recycled rows are reset.
        if (categories.isSelected_flag()) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
            holder.tv_service_name.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            holder.tv_service_name.setTextColor(ContextCompat.getColor(context, R.color.textColor));
        }
    }

    /**
     * HomeFragment can build the adapter with a null list; it then shows nothing.
     */
    @Override
    public int getItemCount() {
        return categoriesArrayList == null ? 0 : categoriesArrayList.size();
    }

    public interface ServiceSelectedCallback {
        void selectedService(Categories categories, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView img_service;
        TextView tv_service_name;

        ViewHolder(View itemView) {
            super(itemView);
            img_service = itemView.findViewById(R.id.img_service);
            tv_service_name = itemView.findViewById(R.id.tv_service_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Clearing every flag first keeps at most one category selected. With three categories
            // and a tap on the last one, the flags end as false, false, true.
            for (Categories categories : categoriesArrayList) {
                categories.setSelected_flag(false);
            }
            Categories selected = categoriesArrayList.get(position);
            selected.setSelected_flag(true);
            callback.selectedService(selected, position);
        }
    }
}
