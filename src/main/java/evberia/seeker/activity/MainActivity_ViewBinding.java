/*
 * Connects MainActivity's views for ButterKnife. The constructor fills progressBar with the
 * required rl_progress_bar layout, which fails when it is missing, and sends debounced clicks on
 * iv_back to back() only when that view exists. unbind undoes both and may run only once.
 */
package evberia.seeker.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import evberia.seeker.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  private View view2131296606;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.rl_progress_bar, "field 'progressBar'", RelativeLayout.class);
    View view;
    view = source.findViewById(R.id.iv_back);
    if (view != null) {
      // Kept so that unbind can remove the listener it sets.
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
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressBar = null;

    if (view2131296606 != null) {
      view2131296606.setOnClickListener(null);
      view2131296606 = null;
    }

    this.target = null;
  }
}
