package evberia.seeker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import evberia.seeker.R;
import evberia.seeker.model.response.MapData;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;

/**
 * Info window of a caregiver marker on the home map. The marker's tag is its index into the
 * caregiver list; a marker without one shows its own title and snippet.
 */
public class InfoWindowCustom implements GoogleMap.InfoWindowAdapter {

    private Context context;
    private ArrayList<MapData> mapDataList;

    public InfoWindowCustom(Context context, ArrayList<MapData> mapDataList) {
        this.context = context;
        this.mapDataList = mapDataList;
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
        // A new view is built for each call; the map draws it itself, so no parent is given.
        View view = LayoutInflater.from(context).inflate(R.layout.info_window_custom, null);
        TextView tv_name = view.findViewById(R.id.tv_info_name);
        TextView tv_category = view.findViewById(R.id.tv_info_category);
        TextView tv_mobile = view.findViewById(R.id.tv_info_mobile);

        Object tag = marker.getTag();
        // Only an Integer tag inside the list picks a caregiver; a tag past the end of the list
        // falls back to the marker's own title and snippet.
        if (tag instanceof Integer && (Integer) tag < mapDataList.size()) {
            MapData mapData = mapDataList.get((Integer) tag);
            tv_name.setText(mapData.getName() + " " + mapData.getLastname());
            tv_category.setText(mapData.getCategory_name());
            tv_mobile.setText(mapData.getMobile());
        } else {
            tv_name.setText(marker.getTitle());
            // Markers without a caregiver have no category, so the line is hidden rather than left
            // blank.
            tv_category.setVisibility(View.GONE);
            tv_mobile.setText(marker.getSnippet());
        }
        return view;
    }
}
