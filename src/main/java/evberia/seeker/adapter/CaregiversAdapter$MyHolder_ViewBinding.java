/*
 * Copies the caregiver row's views into the matching fields of a CaregiversAdapter.MyHolder, and
 * clears them again on unbind. ButterKnife.bind in the holder's constructor builds this object,
 * which then looks up each view in the row by its ID. Every lookup is required: if the layout
 * lacks one of these IDs, or holds a view of another type, construction throws instead of leaving
 * a field null. The check box and the picture target are not set here.
 */
package evberia.seeker.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import evberia.seeker.R;

public class CaregiversAdapter$MyHolder_ViewBinding<T extends CaregiversAdapter.MyHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CaregiversAdapter$MyHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.txtCaregiverName = Utils.findRequiredViewAsType(source, R.id.txtCaregiverName, "field 'txtCaregiverName'", TextView.class);
    target.img_user = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'img_user'", ImageView.class);
    target.txtCategrayName = Utils.findRequiredViewAsType(source, R.id.txtCategrayName, "field 'txtCategrayName'", TextView.class);
    target.txtScore = Utils.findRequiredViewAsType(source, R.id.txtScore, "field 'txtScore'", TextView.class);
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
    target.viewScore = Utils.findRequiredView(source, R.id.viewScore, "field 'viewScore'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind clears target, so a second call fails here instead of passing without
    // effect.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtCaregiverName = null;
    target.img_user = null;
    target.txtCategrayName = null;
    target.txtScore = null;
    target.ratingbar = null;
    target.viewScore = null;

    // Dropping the holder reference last lets the holder and its views be collected, and arms the
    // check above.
    this.target = null;
  }
}
