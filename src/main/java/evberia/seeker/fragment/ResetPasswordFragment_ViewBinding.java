/*
 * Connects ResetPasswordFragment's three password fields and progress layout to the views in its
 * inflated layout, and routes taps on btn_reset to onResetClick. The reset button has no field on
 * the fragment; only this binding holds it, so unbind can detach its listener. unbind clears the
 * fields and the stored target, and it can run only once.
 */
package evberia.seeker.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import evberia.seeker.R;

public class ResetPasswordFragment_ViewBinding<T extends ResetPasswordFragment> implements Unbinder {
  protected T target;

  /**
   * The only reference to the reset button, kept so unbind can remove its click listener.
   */
  private View view2131296356;

  @UiThread
  public ResetPasswordFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.rl_progress_bar, "field 'progressBar'", RelativeLayout.class);
    target.edtOldPassword = Utils.findRequiredViewAsType(source, R.id.edt_old_password, "field 'edtOldPassword'", EditText.class);
    target.edtNewPassword = Utils.findRequiredViewAsType(source, R.id.edt_new_password, "field 'edtNewPassword'", EditText.class);
    target.edtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.edt_confirm_password, "field 'edtConfirmPassword'", EditText.class);
    // Looked up only to attach the click handler; the quoted text names the method in the error if
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'onResetClick'");
    view2131296356 = view;
    // The debouncing listener drops further clicks right after one is handled, so one quick double
    // tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressBar = null;
    target.edtOldPassword = null;
    target.edtNewPassword = null;
    target.edtConfirmPassword = null;

    // Detaching the listener stops the button from keeping the fragment reachable after unbinding.
    view2131296356.setOnClickListener(null);
    view2131296356 = null;

    this.target = null;
  }
}
