/*
 * Copies the clickable row container, the form-name text and the colored dot from a form row into
 * a FormHistoryAdapter.ViewHolder, and clears them on unbind. The holder's constructor builds it
 * through ButterKnife.bind. Every lookup is required, so a layout lacking one of these IDs throws
 * during construction.
 */
package evberia.seeker.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import evberia.seeker.R;

public class FormHistoryAdapter$ViewHolder_ViewBinding<T extends FormHistoryAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FormHistoryAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.rlParentView = Utils.findRequiredViewAsType(source, R.id.rl_parent_view, "field 'rlParentView'", RelativeLayout.class);
    target.tv_service_type = Utils.findRequiredViewAsType(source, R.id.tv_service_type, "field 'tv_service_type'", TextView.class);
    target.imgDot = Utils.findRequiredViewAsType(source, R.id.imgDot, "field 'imgDot'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind clears target, which makes a repeated call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlParentView = null;
    target.tv_service_type = null;
    target.imgDot = null;

    // Releasing the holder last lets it be collected with its views.
    this.target = null;
  }
}
