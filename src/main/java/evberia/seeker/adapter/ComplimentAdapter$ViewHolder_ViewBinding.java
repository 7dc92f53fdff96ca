/*
 * Copies the option image, the selection overlay and the label from a compliment row into a
 * ComplimentAdapter.ViewHolder, and clears them on unbind. The holder's constructor builds it
 * through ButterKnife.bind. Each lookup is required, so a layout without one of these IDs fails at
 * construction.
 */
package evberia.seeker.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import evberia.seeker.R;

public class ComplimentAdapter$ViewHolder_ViewBinding<T extends ComplimentAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ComplimentAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.img_userimage = Utils.findRequiredViewAsType(source, R.id.img_userimage, "field 'img_userimage'", ImageView.class);
    target.img_transprant = Utils.findRequiredViewAsType(source, R.id.img_transprant, "field 'img_transprant'", ImageView.class);
    target.txt_howwasservice = Utils.findRequiredViewAsType(source, R.id.txt_howwasservice, "field 'txt_howwasservice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img_userimage = null;
    target.img_transprant = null;
    target.txt_howwasservice = null;

    // Cleared last so the holder can be collected once bindings are released.
    this.target = null;
  }
}
