/*
 * Connects the five @BindView fields of AgancyFragment to views in its layout by id, and clears
 * them again on unbind. The constructor runs when ButterKnife.bind is called in onViewCreated, and
 * findRequiredViewAsType throws an exception if a view is absent or has the wrong type.
 */
package evberia.seeker.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import evberia.seeker.R;

public class AgancyFragment_ViewBinding<T extends AgancyFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AgancyFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvRideHistory = Utils.findRequiredViewAsType(source, R.id.rv_ride_history, "field 'rvRideHistory'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.rl_progress_bar, "field 'progressBar'", RelativeLayout.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    target.tvnodatafound = Utils.findRequiredViewAsType(source, R.id.tvnodatafound, "field 'tvnodatafound'", TextView.class);
    target.btnGo = Utils.findRequiredViewAsType(source, R.id.btnGo, "field 'btnGo'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvRideHistory = null;
    target.progressBar = null;
    target.address = null;
    target.tvnodatafound = null;
    target.btnGo = null;

    this.target = null;
  }
}
