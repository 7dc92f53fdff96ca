/*
 * Copies the clickable row container and the category-name text from a home-health row into a
 * HomeHealthAdapter.ViewHolder, and clears them on unbind. Both lookups are required, so a missing
 * ID throws during construction.
 */
package evberia.seeker.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import evberia.seeker.R;

public class HomeHealthAdapter$ViewHolder_ViewBinding<T extends HomeHealthAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeHealthAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.rlParentView = Utils.findRequiredViewAsType(source, R.id.rl_parent_view, "field 'rlParentView'", RelativeLayout.class);
    target.tv_healthIssueName = Utils.findRequiredViewAsType(source, R.id.tv_healthIssueName, "field 'tv_healthIssueName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlParentView = null;
    target.tv_healthIssueName = null;

    // Cleared last so the holder and its views can be collected.
    this.target = null;
  }
}
