/*
 * Binds only ForgotPasswordActivity's back handler. If the layout has iv_back, clicks reach back()
 * through a debouncing listener, and unbind removes that listener and clears the target, throwing
 * if it is called a second time.
 */
package evberia.seeker.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import evberia.seeker.R;

public class ForgotPasswordActivity_ViewBinding<T extends ForgotPasswordActivity> implements Unbinder {
  protected T target;

  private View ivBackView;

  @UiThread
  public ForgotPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = source.findViewById(R.id.iv_back);
    // There are no field bindings here, so a layout without iv_back binds nothing at all.
    if (view != null) {
      ivBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.back();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    if (ivBackView != null) {
      ivBackView.setOnClickListener(null);
      ivBackView = null;
    }

    this.target = null;
  }
}
