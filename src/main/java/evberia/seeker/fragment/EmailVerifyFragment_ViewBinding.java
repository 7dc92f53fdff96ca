/*
 * Connects the email-verification layout to an EmailVerifyFragment. It fills seven view fields by
 * id and wires the verify button to verify() and the back view to back(). email_sent is bound to
 * the forgotyourpassword id and otp_sentdis to forgotpassword. unbind clears these once and throws
 * if called again.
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

public class EmailVerifyFragment_ViewBinding<T extends EmailVerifyFragment> implements Unbinder {
  protected T target;

  /**
   * Keep the two clickable views so unbind can detach their listeners.
   */
  private View view2131297071;

  private View view2131296314;

  @UiThread
  public EmailVerifyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field if the id is missing or the
    // view has the wrong type.
    target.didnotreceive = Utils.findRequiredViewAsType(source, R.id.didnotreceive, "field 'didnotreceive'", TextView.class);
    target.enterotp_edittext = Utils.findRequiredViewAsType(source, R.id.enterotp_edittext, "field 'enterotp_edittext'", EditText.class);
    view = Utils.findRequiredView(source, R.id.verifybutton, "field 'verifybutton' and method 'verify'");
    target.verifybutton = Utils.castView(view, R.id.verifybutton, "field 'verifybutton'", Button.class);
    view2131297071 = view;
    // Debounced, so a double tap on the button calls verify once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verify();
      }
    });
    target.enterotp_layout = Utils.findRequiredViewAsType(source, R.id.enterotp_layout, "field 'enterotp_layout'", RelativeLayout.class);
    target.email_sent = Utils.findRequiredViewAsType(source, R.id.forgotyourpassword, "field 'email_sent'", TextView.class);
    target.otp_sentdis = Utils.findRequiredViewAsType(source, R.id.forgotpassword, "field 'otp_sentdis'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.rl_progress_bar, "field 'progressBar'", RelativeLayout.class);
    // The back view has no fragment field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131296314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  /**
   * Clears the seven fields, detaches both listeners, then nulls target so a second call throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.didnotreceive = null;
    target.enterotp_edittext = null;
    target.verifybutton = null;
    target.enterotp_layout = null;
    target.email_sent = null;
    target.otp_sentdis = null;
    target.progressBar = null;

    view2131297071.setOnClickListener(null);
    view2131297071 = null;
    view2131296314.setOnClickListener(null);
    view2131296314 = null;

    this.target = null;
  }
}
