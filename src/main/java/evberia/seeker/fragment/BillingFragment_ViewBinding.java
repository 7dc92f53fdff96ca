/*
 * Binds BillingFragment's @BindView fields to views under a given root and attaches click
 * listeners that call makePayment and phoneCall. All lookups happen in the constructor and throw
 * if a required id is missing or has the wrong type. unbind reverses them by nulling the fields,
 * removing both listeners and dropping the target, and it throws if run a second time.
 */
package evberia.seeker.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import evberia.seeker.R;

public class BillingFragment_ViewBinding<T extends BillingFragment> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept in these fields only so unbind can remove their listeners.
   */
  private View view2131296346;

  private View view2131296991;

  @UiThread
  public BillingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click method, so the error text names both. The
    // view is then cast to Button for the field.
    view = Utils.findRequiredView(source, R.id.btn_makepayment, "field 'btn_makepayment' and method 'makePayment'");
    target.btn_makepayment = Utils.castView(view, R.id.btn_makepayment, "field 'btn_makepayment'", Button.class);
    view2131296346 = view;
    // The debouncing listener filters rapid repeat taps before calling makePayment on the target
    // captured by the constructor.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.makePayment();
      }
    });
    target.txt_datetime = Utils.findRequiredViewAsType(source, R.id.txt_datetime, "field 'txt_datetime'", TextView.class);
    target.txt_booking_id = Utils.findRequiredViewAsType(source, R.id.txt_booking_id, "field 'txt_booking_id'", TextView.class);
    target.txt_servicevale = Utils.findRequiredViewAsType(source, R.id.txt_servicevale, "field 'txt_servicevale'", TextView.class);
    target.txt_timevalue = Utils.findRequiredViewAsType(source, R.id.txt_timevalue, "field 'txt_timevalue'", TextView.class);
    target.txt_rupyeevalue = Utils.findRequiredViewAsType(source, R.id.txt_rupyeevalue, "field 'txt_rupyeevalue'", TextView.class);
    target.txt_advancepaymentrupee = Utils.findRequiredViewAsType(source, R.id.txt_advancepaymentrupee, "field 'txt_advancepaymentrupee'", TextView.class);
    target.txt_pendingpaymentrupee = Utils.findRequiredViewAsType(source, R.id.txt_pendingpaymentrupee, "field 'txt_pendingpaymentrupee'", TextView.class);
    target.txt_servicerupyeevalue = Utils.findRequiredViewAsType(source, R.id.txt_servicerupyeevalue, "field 'txt_servicerupyeevalue'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    // The call view is handled the same way, with taps going to phoneCall.
    view = Utils.findRequiredView(source, R.id.txt_call, "field 'txt_call' and method 'phoneCall'");
    target.txt_call = Utils.castView(view, R.id.txt_call, "field 'txt_call'", TextView.class);
    view2131296991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phoneCall();
      }
    });
    target.txt_providernamevalue = Utils.findRequiredViewAsType(source, R.id.txt_providernamevalue, "field 'txt_providernamevalue'", TextView.class);
    target.txt_provideraddressvalue = Utils.findRequiredViewAsType(source, R.id.txt_provideraddressvalue, "field 'txt_provideraddressvalue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btn_makepayment = null;
    target.txt_datetime = null;
    target.txt_booking_id = null;
    target.txt_servicevale = null;
    target.txt_timevalue = null;
    target.txt_rupyeevalue = null;
    target.txt_advancepaymentrupee = null;
    target.txt_pendingpaymentrupee = null;
    target.txt_servicerupyeevalue = null;
    target.price = null;
    target.txt_call = null;
    target.txt_providernamevalue = null;
    target.txt_provideraddressvalue = null;

    // Removing the listeners ends the views' references to the anonymous listeners, which hold the
    // fragment through the captured target.
    view2131296346.setOnClickListener(null);
    view2131296346 = null;
    view2131296991.setOnClickListener(null);
    view2131296991 = null;

    this.target = null;
  }
}
