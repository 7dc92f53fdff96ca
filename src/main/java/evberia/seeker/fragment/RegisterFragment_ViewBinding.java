/*
 * Connects the views of the registration layout to fields of a RegisterFragment and sends clicks
 * on three of them to its methods. The constructor looks up each view by id in the inflated source
 * view, casts it to the field's type and stores it on the target. For the clickable views it also
 * attaches a listener that calls back into the target. unbind undoes this by clearing every field,
 * detaching the listeners and dropping the target, so it may run only once per binding.
 */
package evberia.seeker.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import evberia.seeker.R;

public class RegisterFragment_ViewBinding<T extends RegisterFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener from this view; the two fields below are kept for the
   * same reason.
   */
  private View userImageClickView;

  private View tvIdClickView;

  private View signupClickView;

  @UiThread
  public RegisterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, so a missing view fails with a
    // message naming both. The one view found here is then cast, stored and wired to a listener.
    view = Utils.findRequiredView(source, R.id.user_image, "field 'ivUserImage' and method 'user_image'");
    target.ivUserImage = Utils.castView(view, R.id.user_image, "field 'ivUserImage'", ImageView.class);
    userImageClickView = view;
    // ButterKnife's debouncing listener ignores a second rapid tap, so user_image does not run
    // twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.user_image();
      }
    });
    // Views with no click handler are found and cast in a single call.
    target.terms_condition_text = Utils.findRequiredViewAsType(source, R.id.terms_condition_text, "field 'terms_condition_text'", TextView.class);
    target.donthave = Utils.findRequiredViewAsType(source, R.id.donthave, "field 'donthave'", TextView.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.name_edittext, "field 'edtName'", EditText.class);
    target.edtLastName = Utils.findRequiredViewAsType(source, R.id.lastname_edittext, "field 'edtLastName'", EditText.class);
    target.edtMobileNumber = Utils.findRequiredViewAsType(source, R.id.edt_mobile_number, "field 'edtMobileNumber'", EditText.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.email_edittext, "field 'edtEmail'", EditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.password_edittext, "field 'edtPassword'", EditText.class);
    target.edtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.edt_confirm_pwd, "field 'edtConfirmPassword'", EditText.class);
    target.cbTermsCondition = Utils.findRequiredViewAsType(source, R.id.terms_condition_check, "field 'cbTermsCondition'", CheckBox.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.rl_progress_bar, "field 'progressBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_id, "field 'tv_id' and method 'subAdminClick'");
    target.tv_id = Utils.castView(view, R.id.tv_id, "field 'tv_id'", TextView.class);
    tvIdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subAdminClick();
      }
    });
    target.tvCC = Utils.findRequiredViewAsType(source, R.id.tv_cc, "field 'tvCC'", TextView.class);
    target.textHint = Utils.findRequiredViewAsType(source, R.id.textHintPwd, "field 'textHint'", TextView.class);
    target.textHintCPwd = Utils.findRequiredViewAsType(source, R.id.textHintCPwd, "field 'textHintCPwd'", TextView.class);
    // Only a listener is attached here; the sign-up button itself is not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.signupbutton, "method 'signup'");
    signupClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.signup();
            }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivUserImage = null;
    target.terms_condition_text = null;
    target.donthave = null;
    target.edtName = null;
    target.edtLastName = null;
    target.edtMobileNumber = null;
    target.edtEmail = null;
    target.edtPassword = null;
    target.edtConfirmPassword = null;
    target.cbTermsCondition = null;
    target.progressBar = null;
    target.tv_id = null;
    target.tvCC = null;
    target.textHint = null;
    target.textHintCPwd = null;

    // The anonymous listeners capture target, so they are removed to stop the views from keeping
    // the fragment reachable.
    userImageClickView.setOnClickListener(null);
    userImageClickView = null;
    tvIdClickView.setOnClickListener(null);
    tvIdClickView = null;
    signupClickView.setOnClickListener(null);
    signupClickView = null;

    this.target = null;
  }
}
