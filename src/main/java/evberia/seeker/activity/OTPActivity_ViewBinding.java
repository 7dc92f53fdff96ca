/*
 * Sends debounced clicks on OTPActivity's optional iv_back view to back(), and unbind removes that
 * listener. Calling unbind a second time throws.
 */
package evberia.seeker.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import evberia.seeker.R;

public class OTPActivity_ViewBinding<T extends OTPActivity> implements Unbinder {
  protected T target;

  private View view2131296606;

  @UiThread
  public OTPActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = source.findViewById(R.id.iv_back);
    // A layout without iv_back leaves nothing bound and nothing for unbind to clear.
    if (view != null) {
      view2131296606 = view;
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

    if (view2131296606 != null) {
      view2131296606.setOnClickListener(null);
      view2131296606 = null;
    }

    this.target = null;
  }
}
