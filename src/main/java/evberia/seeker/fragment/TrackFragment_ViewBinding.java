/*
 * Binds TrackFragment's annotated fields to views in the inflated layout and sends clicks on the
 * call button to callCustomer through a debouncing listener. unbind undoes this: it nulls each
 * field, detaches the click listener and forgets the target, so it may run only once.
 */
package evberia.seeker.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import evberia.seeker.R;

public class TrackFragment_ViewBinding<T extends TrackFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener set on the call button.
   */
  private View view2131296340;

  @UiThread
  public TrackFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout or has the wrong type, naming
    // the field in the message.
    target.tv_bookingid = Utils.findRequiredViewAsType(source, R.id.tv_bookingid, "field 'tv_bookingid'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_call, "field 'btn_call' and method 'callCustomer'");
    target.btn_call = Utils.castView(view, R.id.btn_call, "field 'btn_call'", TextView.class);
    view2131296340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callCustomer();
      }
    });
    target.txt_customerDistance = Utils.findRequiredViewAsType(source, R.id.txt_customerDistance, "field 'txt_customerDistance'", TextView.class);
    target.txt_customertime = Utils.findRequiredViewAsType(source, R.id.txt_customertime, "field 'txt_customertime'", TextView.class);
    target.layout_customer = Utils.findRequiredViewAsType(source, R.id.layout_customer, "field 'layout_customer'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.rl_progress_bar, "field 'progressBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds the target already cleared and throws instead of unbinding again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_bookingid = null;
    target.btn_call = null;
    target.txt_customerDistance = null;
    target.txt_customertime = null;
    target.layout_customer = null;
    target.progressBar = null;

    view2131296340.setOnClickListener(null);
    view2131296340 = null;

    this.target = null;
  }
}
