/*
 * Connects the caregiver-list fragment to its layout. The constructor finds the two RecyclerViews,
 * the progress bar, the search field and the no-data text, then finds the next button. It stores
 * each of them on the fragment and routes taps on the next button through a debounced listener to
 * nextClick(). unbind() clears the target, nulls every bound field, and detaches the button
 * listener. After one unbind() the binding is spent, and a second call throws.
 */
package evberia.seeker.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import evberia.seeker.R;

public class CaregiversFragment_ViewBinding<T extends CaregiversFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the next button so that unbind() can detach its listener.
   */
  private View view2131296348;

  @UiThread
  public CaregiversFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rvRideHistory = Utils.findRequiredViewAsType(source, R.id.rv_ride_history, "field 'rvRideHistory'", RecyclerView.class);
    target.rv_horizontal = Utils.findRequiredViewAsType(source, R.id.rv_horizontal, "field 'rv_horizontal'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.rl_progress_bar, "field 'progressBar'", RelativeLayout.class);
    target.searchProvider = Utils.findRequiredViewAsType(source, R.id.searchProvider, "field 'searchProvider'", EditText.class);
    target.tvnodatafound = Utils.findRequiredViewAsType(source, R.id.tvnodatafound, "field 'tvnodatafound'", TextView.class);
    // Each required lookup throws if the layout lacks the id, naming the field and method in its
    // message.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'nextClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    view2131296348 = view;
    // Debouncing keeps a rapid double tap from calling nextClick() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target was nulled by the first call, so repeating unbind() always fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRideHistory = null;
    target.rv_horizontal = null;
    target.progressBar = null;
    target.searchProvider = null;
    target.tvnodatafound = null;
    target.btn_next = null;

    // Detaching stops a late tap from reaching a fragment whose views are already null.
    view2131296348.setOnClickListener(null);
    view2131296348 = null;
  }
}
