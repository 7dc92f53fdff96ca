package evberia.seeker.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import evberia.seeker.R;

/**
 * Assigns CategoryFormFragment's bound views from the inflated layout; a missing or wrongly typed view
 * makes the constructor throw.
 */
public class CategoryFormFragment_ViewBinding<T extends CategoryFormFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CategoryFormFragment_ViewBinding(T target, View source) {
    // The target is kept so that unbind clears the same fields that were set here.
    this.target = target;

    // Both ids must be present in fragment_form, the layout the fragment inflates.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.rl_progress_bar, "field 'progressBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.progressBar = null;

    // Clearing target is what makes a later unbind throw.
    this.target = null;
  }
}
