/*
 * Looks up the title, terms text and progress bar in the inflated layout and stores them in the
 * fragment. It then attaches a debounced click listener on the back view that calls back(). The
 * back view has no fragment field, so viewBack is the only handle unbind has for removing its
 * listener. unbind throws if called twice.
 */
package evberia.seeker.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import evberia.seeker.R;

/**
 * Binds the title, the terms text and the progress bar, and routes the back arrow to back.
 */
public class TermAndConditionFragment_ViewBinding<T extends TermAndConditionFragment> implements Unbinder {
  protected T target;

  private View viewBack;

  @UiThread
  public TermAndConditionFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtTerms = Utils.findRequiredViewAsType(source, R.id.txt_terms, "field 'txtTerms'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.rl_progress_bar, "field 'progressBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtTitle = null;
    target.txtTerms = null;
    target.progressBar = null;

    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
