/*
 * Binds PendingPaymentFragment's RecyclerView and progress bar from its layout and clears both on
 * unbind.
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

public class PendingPaymentFragment_ViewBinding<T extends PendingPaymentFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PendingPaymentFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The lookups throw if either id is missing or belongs to another view class, so the layout
    // must contain both.
    target.rvRideHistory = Utils.findRequiredViewAsType(source, R.id.rv_ride_history, "field 'rvRideHistory'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.rl_progress_bar, "field 'progressBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding twice throws, since target is set to null at the end of the first call.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvRideHistory = null;
    target.progressBar = null;

    this.target = null;
  }
}
