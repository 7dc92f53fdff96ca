/*
 * Binds ActiveServiceFragment's list and progress-bar fields to views in the given layout, and
 * unbind clears them again. Both lookups are required, so a missing or wrongly typed view makes
 * the constructor throw. A second unbind throws, because the first sets target to null.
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

public class ActiveServiceFragment_ViewBinding<T extends ActiveServiceFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ActiveServiceFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvRideHistory = Utils.findRequiredViewAsType(source, R.id.rv_ride_history, "field 'rvRideHistory'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.rl_progress_bar, "field 'progressBar'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvRideHistory = null;
    target.progressBar = null;

    this.target = null;
  }
}
