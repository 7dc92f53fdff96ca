/*
 * Connects BatchActivity's annotated fields and back handler to the inflated views. The
 * constructor looks up the four required views and, when iv_back exists, routes its clicks to
 * back() through a debouncing listener. unbind reverses this by nulling the fields, removing the
 * listener and clearing the target, and it may be called only once.
 */
package evberia.seeker.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import evberia.seeker.R;

public class BatchActivity_ViewBinding<T extends BatchActivity> implements Unbinder {
  protected T target;

  private View ivBackView;

  @UiThread
  public BatchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or holds a view of another type, and the
    // quoted field name appears in that message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvEmployeeId = Utils.findRequiredViewAsType(source, R.id.tvEmployeeId, "field 'tvEmployeeId'", TextView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.user_image = Utils.findRequiredViewAsType(source, R.id.img_userimage, "field 'user_image'", ImageView.class);
    View view;
    view = source.findViewById(R.id.iv_back);
    // iv_back is optional, so a layout without it leaves ivBackView null and sets no listener.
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
    // A second call to unbind finds the target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvEmployeeId = null;
    target.toolbar_title = null;
    target.user_image = null;

    if (ivBackView != null) {
      ivBackView.setOnClickListener(null);
      ivBackView = null;
    }

    this.target = null;
  }
}
