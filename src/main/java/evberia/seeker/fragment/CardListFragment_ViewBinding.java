/*
 * Connects the card-list fragment to its inflated layout. The constructor looks up each required
 * view in the source view, casts it, and stores it on the target fragment. It also wires the
 * add-card and pay-now buttons to debounced click listeners that call the fragment's
 * btn_addnewcard() and payNow(). unbind() undoes this once: it nulls the fragment's view fields,
 * then detaches and drops both button listeners. A second unbind() throws, so each binding may be
 * cleared only one time.
 */
package evberia.seeker.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import evberia.seeker.R;

public class CardListFragment_ViewBinding<T extends CardListFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the add-card button so that unbind() can remove its click listener later.
   */
  private View view2131296337;

  /**
   * Holds the pay-now button for the same reason.
   */
  private View view2131296350;

  @UiThread
  public CardListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup fails with an exception naming this field and method if the layout has no view
    // with this id, so a layout change shows up at bind time.
    view = Utils.findRequiredView(source, R.id.btn_addnewcard, "field 'btn_addnewcard' and method 'btn_addnewcard'");
    target.btn_addnewcard = Utils.castView(view, R.id.btn_addnewcard, "field 'btn_addnewcard'", Button.class);
    view2131296337 = view;
    // The debouncing listener keeps a quick double tap from calling btn_addnewcard() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_addnewcard();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_paynow, "field 'btn_paynow' and method 'payNow'");
    target.btn_paynow = Utils.castView(view, R.id.btn_paynow, "field 'btn_paynow'", Button.class);
    view2131296350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payNow();
      }
    });
    // These views get no listener, so only the target field is set and nothing needs to be kept
    // for unbind().
    target.card_list = Utils.findRequiredViewAsType(source, R.id.card_list, "field 'card_list'", RecyclerView.class);
    target.nocard = Utils.findRequiredViewAsType(source, R.id.nocard, "field 'nocard'", TextView.class);
    target.or_layout = Utils.findRequiredViewAsType(source, R.id.or_layout, "field 'or_layout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.rl_progress_bar, "field 'progressBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is nulled just below, so a second call always ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_addnewcard = null;
    target.btn_paynow = null;
    target.card_list = null;
    target.nocard = null;
    target.or_layout = null;
    target.progressBar = null;

    // Removing the listeners stops the buttons from calling into a fragment whose view fields are
    // already null.
    view2131296337.setOnClickListener(null);
    view2131296337 = null;
    view2131296350.setOnClickListener(null);
    view2131296350 = null;
  }
}
