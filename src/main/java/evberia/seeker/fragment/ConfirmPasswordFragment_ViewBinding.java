/*
 * Connects the confirm-password fragment to its layout. The constructor finds the progress bar,
 * the two password fields, the reset button and the two hint texts. It stores each of them on the
 * fragment and sends reset-button taps through a debounced listener to reset(). unbind() nulls the
 * target and all six view fields, then detaches the button listener. It can be called only once,
 * because a second call finds the target already cleared and throws.
 */
package evberia.seeker.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import evberia.seeker.R;

public class ConfirmPasswordFragment_ViewBinding<T extends ConfirmPasswordFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the reset button so that unbind() can remove its click listener.
   */
  private View view2131296785;

  @UiThread
  public ConfirmPasswordFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.rl_progress_bar, "field 'progressBar'", RelativeLayout.class);
    target.newpassword_edittext = Utils.findRequiredViewAsType(source, R.id.newpassword_edittext, "field 'newpassword_edittext'", EditText.class);
    target.confirmpassword_edittext = Utils.findRequiredViewAsType(source, R.id.confirmpassword_edittext, "field 'confirmpassword_edittext'", EditText.class);
    // A missing id throws at bind time, naming both the field and the click method.
    view = Utils.findRequiredView(source, R.id.resetbutton, "field 'resetbutton' and method 'reset'");
    target.resetbutton = Utils.castView(view, R.id.resetbutton, "field 'resetbutton'", Button.class);
    view2131296785 = view;
    // The debounced listener keeps a double tap from sending the reset request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset();
      }
    });
    target.textHint = Utils.findRequiredViewAsType(source, R.id.textHintPwd, "field 'textHint'", TextView.class);
    target.textHintCPwd = Utils.findRequiredViewAsType(source, R.id.textHintCPwd, "field 'textHintCPwd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled on the first call, so repeating unbind() always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.newpassword_edittext = null;
    target.confirmpassword_edittext = null;
    target.resetbutton = null;
    target.textHint = null;
    target.textHintCPwd = null;

    // Removing the listener stops a late tap from running reset() on a fragment whose fields are
    // null.
    view2131296785.setOnClickListener(null);
    view2131296785 = null;
  }
}
