/*
 * Lets the seeker choose between nearest caregivers and selected caregivers for a category that
 * has a service location. The category id and the Categories object arrive as arguments from
 * getInstance and are read in onViewCreated. Both click handlers open the next fragment only when
 * the category's service latitude, longitude and address are all set. Either way they restyle the
 * two buttons to mark the chosen one. onResume sets the toolbar title and the back arrow each time
 * the fragment shows.
 */
package evberia.seeker.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import evberia.seeker.R;
import evberia.seeker.activity.BaseActivity;
import evberia.seeker.activity.MainActivity;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.model.response.Categories;

import org.greenrobot.eventbus.Subscribe;

public class SelectedCaregiversFragment extends BaseFragment {

   public static String TAG = SelectedCaregiversFragment.class.getName();
   /**
    * Bundle key for the Parcelable Categories; the id is stored under the literal key
    * categorie_id.
    */
   public static String TAG_CATEGORY = "category";

   @BindView(R.id.btn_nearestCaregivers)
   Button btn_nearestCaregivers;
   @BindView(R.id.btn_selectedCaregivers)
   Button btn_selectedCaregivers;

   String categorieId;

   Categories categories;

   public static SelectedCaregiversFragment getInstance(Context context, String categorieId, Categories categories) {
      SelectedCaregiversFragment fragment = new SelectedCaregiversFragment();
      Bundle args = new Bundle();
      args.putString("categorie_id", categorieId);
      args.putParcelable(TAG_CATEGORY, categories);
      fragment.setArguments(args);
      return fragment;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.caregivers_selection, container, false);
   }

   @Override
   public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      ButterKnife.bind(this, view);
      if (getArguments() != null) {
         // Arguments must be present, because both click handlers read categories without a null
         // check.
         categories = getArguments().getParcelable(TAG_CATEGORY);
         categorieId = getArguments().getString("categorie_id");
      }
   }

   @Override
   public void onResume() {
      super.onResume();
      updateView();
      Log.d("resume", "resume");
   }

   private void updateView() {
      if (context instanceof BaseActivity) {
         ((MainActivity) context).setToolbarTitle(getString(R.string.send_request), true);
         ((MainActivity) context).setBackVisibility(true);
      }
   }


   @OnClick(R.id.btn_nearestCaregivers)
   public void nearestCaregiversClick() {

      // If any of the three location values is null, nothing opens, but the button styles below
      // still switch.
      if (categories.getService_lat() != null && categories.getService_long() != null && categories.getService_address() != null) {
         replaceFragment(ServiceDetailFragment.newInstance(context, categories, null), ServiceDetailFragment.TAG);
      }
      btn_selectedCaregivers.setBackgroundResource(R.drawable.bg_corner_border_white);
      btn_nearestCaregivers.setBackgroundResource(R.drawable.selector_accent_color);
   }

   /**
    * Context.getColor requires API 23, hence the RequiresApi on this handler.
    */
   @RequiresApi(api = Build.VERSION_CODES.M)
   @OnClick(R.id.btn_selectedCaregivers)
   public void selectedCaregiversClick() {

      if (categories.getService_lat() != null && categories.getService_long() != null && categories.getService_address() != null) {
         replaceFragment(CaregiversFragment.getInstance(context, categorieId, categories), CaregiversFragment.TAG);
      }
      btn_nearestCaregivers.setBackgroundResource(R.drawable.bg_corner_border_white);
      btn_selectedCaregivers.setBackgroundResource(R.drawable.selector_accent_color);
      // Both buttons get the same hint text colour here, so only the background marks the choice.
      btn_nearestCaregivers.setTextColor(context.getColor(R.color.colorHintTextColor));
      btn_selectedCaregivers.setTextColor(context.getColor(R.color.colorHintTextColor));
   }


   @Override
   @Subscribe
   public void onEvent(final EventObject eventObject) {

      if (eventObject == null) {
         return;
      }

      // Only the base handling applies, and it is posted to the UI thread like the list fragment's
      // handling.
      getActivity().runOnUiThread(new Runnable() {
         @Override
         public void run() {
            onHandleBaseEvent(eventObject);
         }
      });
   }
}
