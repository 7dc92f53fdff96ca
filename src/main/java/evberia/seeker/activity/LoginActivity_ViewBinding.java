/*
 * Wires a LoginActivity to its layout. The constructor looks up each required view under the given
 * source view, stores it in the activity's fields, and attaches debounced click listeners that
 * forward to the activity's handler methods. Each clickable view is also kept in a private field
 * so that unbind can detach its listener later. unbind is meant to run once after construction: it
 * nulls the activity's view fields and the kept views, and a second call throws.
 */
package evberia.seeker.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import evberia.seeker.R;

/**
 * The type parameter lets the binding fill in a LoginActivity or any subclass of it while keeping
 * the target typed as that subclass.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; a null value here is how unbind
   * detects a repeated call.
   */
  protected T target;

  /**
   * Holds the tv_id view so its listener can be removed in unbind; the other View fields below do
   * the same for their own clickable views.
   */
  private View view2131296958;

  private View view2131296652;

  private View view2131296576;

  private View view2131296577;

  private View view2131296529;

  private View view2131297044;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // given class, and the quoted description goes into that error message.
    target.email_edt = Utils.findRequiredViewAsType(source, R.id.email_edittext, "field 'email_edt'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.password_edittext, "field 'et_password'", EditText.class);
    target.rlProgressBar = Utils.findRequiredViewAsType(source, R.id.rl_progress_bar, "field 'rlProgressBar'", RelativeLayout.class);
    target.userNameWrapper = Utils.findRequiredViewAsType(source, R.id.usernameWrapper, "field 'userNameWrapper'", TextInputLayout.class);
    target.passwordWrapper = Utils.findRequiredViewAsType(source, R.id.passwordWrapper, "field 'passwordWrapper'", TextInputLayout.class);
    target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
    target.radio_email = Utils.findRequiredViewAsType(source, R.id.radio_email, "field 'radio_email'", RadioButton.class);
    target.radio_mobile = Utils.findRequiredViewAsType(source, R.id.radio_mobile, "field 'radio_mobile'", RadioButton.class);
    target.ll_mobile_no = Utils.findRequiredViewAsType(source, R.id.ll_mobile_no, "field 'll_mobile_no'", LinearLayout.class);
    target.edtMobileNumber = Utils.findRequiredViewAsType(source, R.id.edt_mobile_number, "field 'edtMobileNumber'", EditText.class);
    target.tvCC = Utils.findRequiredViewAsType(source, R.id.tv_cc, "field 'tvCC'", TextView.class);
    target.donthave = Utils.findRequiredViewAsType(source, R.id.donthave, "field 'donthave'", TextView.class);
    // tv_id is both a field and a click target, so it is found once as a plain View, cast for the
    // field, then reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_id, "field 'tv_id' and method 'subAdminCilck'");
    target.tv_id = Utils.castView(view, R.id.tv_id, "field 'tv_id'", TextView.class);
    view2131296958 = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled, so
    // a quick double tap calls subAdminCilck once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.subAdminCilck();
      }
    });
    // The login button is only a click target, so no activity field is set for it; the view is
    // kept just for unbind.
    view = Utils.findRequiredView(source, R.id.loginbutton, "method 'loginbutton'");
    view2131296652 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginbutton();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_facebook, "method 'loginwithFacebook'");
    view2131296576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginwithFacebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_gplus, "method 'gplus'");
    view2131296577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gplus();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgotpassword, "method 'forgot'");
    view2131296529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forgot();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_show, "method 'visiblePassword'");
    view2131297044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.visiblePassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Checking the target first makes a second unbind fail with a clear message instead of calling
    // setOnClickListener on view fields already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.email_edt = null;
    target.et_password = null;
    target.rlProgressBar = null;
    target.userNameWrapper = null;
    target.passwordWrapper = null;
    target.radio_group = null;
    target.radio_email = null;
    target.radio_mobile = null;
    target.ll_mobile_no = null;
    target.edtMobileNumber = null;
    target.tvCC = null;
    target.donthave = null;
    target.tv_id = null;

    // Clearing each listener drops the anonymous listener's reference to target, so the views no
    // longer keep the activity reachable through it.
    view2131296958.setOnClickListener(null);
    view2131296958 = null;
    view2131296652.setOnClickListener(null);
    view2131296652 = null;
    view2131296576.setOnClickListener(null);
    view2131296576 = null;
    view2131296577.setOnClickListener(null);
    view2131296577 = null;
    view2131296529.setOnClickListener(null);
    view2131296529 = null;
    view2131297044.setOnClickListener(null);
    view2131297044 = null;

    // Cleared last; after this point any further call to unbind throws.
    this.target = null;
  }
}
