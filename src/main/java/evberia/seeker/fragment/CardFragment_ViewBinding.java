/*
 * Binds CardFragment's annotated view fields and connects its three buttons to their click
 * methods, then undoes all of it in unbind. The constructor looks up each view by id in the
 * inflated layout and fails at once if a view is missing or of the wrong type. It keeps the three
 * button views so unbind can detach their listeners. Calling unbind clears the fragment's fields,
 * removes the listeners and drops the target, and a second call throws.
 */
package evberia.seeker.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import evberia.seeker.R;
import evberia.seeker.util.cardutil.CreditCardEditText;

/**
 * The bound fragment; it stays set until unbind, and null afterwards marks the binding as cleared.
 */
public class CardFragment_ViewBinding<T extends CardFragment> implements Unbinder {
  protected T target;

  /**
   * The button views are kept only so unbind can remove their click listeners.
   */
  private View btnAddnowView;

  private View btnRemoveView;

  private View btnUpdateView;

  @UiThread
  public CardFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source or the view is not of the given class; the quoted
    // text names the field in that error.
    target.edt_crarnumber = Utils.findRequiredViewAsType(source, R.id.edt_crarnumber, "field 'edt_crarnumber'", CreditCardEditText.class);
    target.edt_expiry = Utils.findRequiredViewAsType(source, R.id.edt_expiry, "field 'edt_expiry'", EditText.class);
    target.edt_cvv = Utils.findRequiredViewAsType(source, R.id.edt_cvv, "field 'edt_cvv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_addnow, "field 'btn_addnow' and method 'btn_addnow'");
    target.btn_addnow = Utils.castView(view, R.id.btn_addnow, "field 'btn_addnow'", Button.class);
    btnAddnowView = view;
    // The debouncing listener drops clicks that come too close together, so a quick double tap
    // does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_addnow();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_remove, "field 'btn_remove' and method 'btn_remove'");
    target.btn_remove = Utils.castView(view, R.id.btn_remove, "field 'btn_remove'", Button.class);
    btnRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_remove();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'btn_update' and method 'btn_update'");
    target.btn_update = Utils.castView(view, R.id.btn_update, "field 'btn_update'", Button.class);
    btnUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_update();
      }
    });
    target.updateremove_layout = Utils.findRequiredViewAsType(source, R.id.updateremove_layout, "field 'updateremove_layout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.rl_progress_bar, "field 'progressBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edt_crarnumber = null;
    target.edt_expiry = null;
    target.edt_cvv = null;
    target.btn_addnow = null;
    target.btn_remove = null;
    target.btn_update = null;
    target.updateremove_layout = null;
    target.progressBar = null;

    // Removing the listeners stops the views from keeping a reference to the fragment after
    // unbinding.
    btnAddnowView.setOnClickListener(null);
    btnAddnowView = null;
    btnRemoveView.setOnClickListener(null);
    btnRemoveView = null;
    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;

    this.target = null;
  }
}
