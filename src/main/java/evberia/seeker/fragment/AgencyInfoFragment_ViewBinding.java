/*
 * Binds AgencyInfoFragment's view fields to views under a given root and routes taps on the
 * img_check view to the fragment's imageCheck method. The constructor does every lookup at once.
 * unbind later nulls each bound field, detaches the click listener and drops the target, and it
 * may run only once.
 */
package evberia.seeker.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import evberia.seeker.R;

public class AgencyInfoFragment_ViewBinding<T extends AgencyInfoFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on img_check.
   */
  private View view2131296572;

  @UiThread
  public AgencyInfoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is absent or the view
    // has another type, so the layout must contain every one of these ids.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.rl_progress_bar, "field 'progressBar'", RelativeLayout.class);
    target.txt_agency = Utils.findRequiredViewAsType(source, R.id.txt_agency, "field 'txt_agency'", TextView.class);
    target.txt_address1 = Utils.findRequiredViewAsType(source, R.id.txt_address1, "field 'txt_address1'", TextView.class);
    target.txt_address2 = Utils.findRequiredViewAsType(source, R.id.txt_address2, "field 'txt_address2'", TextView.class);
    target.txt_phone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txt_phone'", TextView.class);
    target.txt_fax = Utils.findRequiredViewAsType(source, R.id.txt_fax, "field 'txt_fax'", TextView.class);
    target.txt_email = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txt_email'", TextView.class);
    // One lookup serves both the field and the click method, which is why the error text names
    // both. The view is then cast to ImageView for the field.
    view = Utils.findRequiredView(source, R.id.img_check, "field 'img_check' and method 'imageCheck'");
    target.img_check = Utils.castView(view, R.id.img_check, "field 'img_check'", ImageView.class);
    view2131296572 = view;
    // The debouncing listener filters rapid repeat taps before calling imageCheck on the target
    // captured by the constructor.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageCheck();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of failing later on
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressBar = null;
    target.txt_agency = null;
    target.txt_address1 = null;
    target.txt_address2 = null;
    target.txt_phone = null;
    target.txt_fax = null;
    target.txt_email = null;
    target.img_check = null;

    // Removing the listener ends the view's reference to the anonymous listener, which holds the
    // fragment through the captured target.
    view2131296572.setOnClickListener(null);
    view2131296572 = null;

    this.target = null;
  }
}
