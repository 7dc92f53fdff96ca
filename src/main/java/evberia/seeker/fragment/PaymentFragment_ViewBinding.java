/*
 * Binds PaymentFragment's radio group, two radio buttons and Done button, and routes the button's
 * clicks to its onClick; unbind undoes both.
 */
package evberia.seeker.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import evberia.seeker.R;

public class PaymentFragment_ViewBinding<T extends PaymentFragment> implements Unbinder {
  protected T target;

  /**
   * The Done button, kept so unbind can remove the click listener set on it.
   */
  private View view2131296342;

  @UiThread
  public PaymentFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
    target.radio_cash = Utils.findRequiredViewAsType(source, R.id.radio_cash, "field 'radio_cash'", RadioButton.class);
    target.radio_card = Utils.findRequiredViewAsType(source, R.id.radio_card, "field 'radio_card'", RadioButton.class);
    // The button is looked up once as a plain View and then cast, because the same view also
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'btn_done' and method 'onClick'");
    target.btn_done = Utils.castView(view, R.id.btn_done, "field 'btn_done'", Button.class);
    view2131296342 = view;
    // The debouncing listener ignores repeat clicks in quick succession, so a double tap does not
    // run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.radio_group = null;
    target.radio_cash = null;
    target.radio_card = null;
    target.btn_done = null;

    // Removing the listener stops clicks on a still-attached view from reaching a fragment whose
    // fields are now null.
    view2131296342.setOnClickListener(null);
    view2131296342 = null;

    this.target = null;
  }
}
