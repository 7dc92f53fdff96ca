/*
 * Binds PageFragment's progress bar, text view and WebView from the inflated layout, and clears
 * them again on unbind; ButterKnife.bind in onViewCreated creates it.
 */
package evberia.seeker.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import evberia.seeker.R;

public class PageFragment_ViewBinding<T extends PageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PageFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // class.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.rl_progress_bar, "field 'progressBar'", RelativeLayout.class);
    target.pageText = Utils.findRequiredViewAsType(source, R.id.web_privacy, "field 'pageText'", TextView.class);
    target.webViewpage = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webViewpage'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressBar = null;
    target.pageText = null;
    target.webViewpage = null;

    this.target = null;
  }
}
