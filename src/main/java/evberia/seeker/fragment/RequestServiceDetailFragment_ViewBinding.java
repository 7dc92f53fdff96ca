/*
 * Connects RequestServiceDetailFragment's view fields to the views in its inflated layout and
 * routes taps on the cancel button to cancelRequest. The constructor looks up each id in the
 * source view and requires it to exist with the given type. unbind clears those fields and the
 * listener, and it can run only once per binding.
 */
package evberia.seeker.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import evberia.seeker.R;

public class RequestServiceDetailFragment_ViewBinding<T extends RequestServiceDetailFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the cancel button so unbind can remove the click listener attached below.
   */
  private View view2131296341;

  @UiThread
  public RequestServiceDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or of another type; the quoted text names
    // the field in that error.
    target.txt_datetime = Utils.findRequiredViewAsType(source, R.id.txt_datetime, "field 'txt_datetime'", TextView.class);
    target.txt_booking_id = Utils.findRequiredViewAsType(source, R.id.txt_booking_id, "field 'txt_booking_id'", TextView.class);
    target.txt_datevalue = Utils.findRequiredViewAsType(source, R.id.txt_datevalue, "field 'txt_datevalue'", TextView.class);
    target.txt_timevalue = Utils.findRequiredViewAsType(source, R.id.txt_timevalue, "field 'txt_timevalue'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.paydiscriptionvalue = Utils.findRequiredViewAsType(source, R.id.paydiscriptionvalue, "field 'paydiscriptionvalue'", TextView.class);
    target.seekerAddress = Utils.findRequiredViewAsType(source, R.id.seekerAddress, "field 'seekerAddress'", TextView.class);
    target.txt_total = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'txt_total'", TextView.class);
    target.txt_service_discriptionvalue = Utils.findRequiredViewAsType(source, R.id.txt_service_discriptionvalue, "field 'txt_service_discriptionvalue'", TextView.class);
    target.txt_service_namevalue = Utils.findRequiredViewAsType(source, R.id.txt_service_namevalue, "field 'txt_service_namevalue'", TextView.class);
    // The button is looked up once and used twice: cast to Button for the field, and given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'cancelRequest'");
    target.btn_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    view2131296341 = view;
    // ButterKnife's debouncing listener drops further clicks that come right after one is handled,
    // so a quick double tap opens the cancel dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelRequest();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.rl_progress_bar, "field 'progressBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so a second call ends up here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txt_datetime = null;
    target.txt_booking_id = null;
    target.txt_datevalue = null;
    target.txt_timevalue = null;
    target.price = null;
    target.paydiscriptionvalue = null;
    target.seekerAddress = null;
    target.txt_total = null;
    target.txt_service_discriptionvalue = null;
    target.txt_service_namevalue = null;
    target.btn_cancel = null;
    target.progressBar = null;

    // Removing the listener stops the button from keeping the fragment reachable through the
    // anonymous class.
    view2131296341.setOnClickListener(null);
    view2131296341 = null;

    this.target = null;
  }
}
