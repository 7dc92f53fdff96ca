/*
 * Sets the fragment's rvRideHistory and progressBar fields from the inflated view, failing if
 * either id is missing or the view has the wrong type. unbind nulls both fields and drops the
 * target.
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

public class FormServiceFragment_ViewBinding<T extends FormServiceFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FormServiceFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvRideHistory = Utils.findRequiredViewAsType(source, R.id.rv_ride_history, "field 'rvRideHistory'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.rl_progress_bar, "field 'progressBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the target is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvRideHistory = null;
    target.progressBar = null;

    // Clearing the target is what makes the next unbind call fail.
    this.target = null;
  }
}
