/*
 * Assigns CalendarFragment's progress bar and appointment list from the inflated view. unbind
 * nulls them and can run only once.
 */
package evberia.seeker.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import evberia.seeker.R;

/**
 * Binds the progress bar and the appointment list of CalendarFragment by id.
 */
public class CalendarFragment_ViewBinding<T extends CalendarFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CalendarFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id, or a view of another type, makes this lookup throw.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.rl_progress_bar, "field 'progressBar'", RelativeLayout.class);
    target.rvRideHistory = Utils.findRequiredViewAsType(source, R.id.rv_ride_history, "field 'rvRideHistory'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressBar = null;
    target.rvRideHistory = null;

    // Clearing the reference lets the guard above reject a second unbind.
    this.target = null;
  }
}
