/*
 * Copies the name text, edit image and delete container from a selected-caregiver row into a
 * CaregiversSelectedListAdapter.ViewHolder, and clears them on unbind. The holder's constructor
 * builds it through ButterKnife.bind. Each lookup is required, so a missing ID or a view of the
 * wrong type throws during construction.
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

public class CaregiversSelectedListAdapter$ViewHolder_ViewBinding<T extends CaregiversSelectedListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CaregiversSelectedListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.txtCaregiverName = Utils.findRequiredViewAsType(source, R.id.txtCaregiverName, "field 'txtCaregiverName'", TextView.class);
    target.img_edt = Utils.findRequiredViewAsType(source, R.id.img_edt, "field 'img_edt'", ImageView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtCaregiverName = null;
    target.img_edt = null;
    target.delete = null;

    // Clearing the reference last releases the holder and makes this object unusable.
    this.target = null;
  }
}
