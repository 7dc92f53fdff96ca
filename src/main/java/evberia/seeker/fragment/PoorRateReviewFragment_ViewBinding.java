/*
 * Assigns the five views of PoorRateReviewFragment and wires the submit button to submitReview. It
 * keeps the button so that unbind can remove its listener. After unbind the fields, the listener
 * and target are all cleared, and a second unbind throws.
 */
package evberia.seeker.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import evberia.seeker.R;

/**
 * Binds the rating, reasons and review views of PoorRateReviewFragment and routes the submit
 * button to submitReview.
 */
public class PoorRateReviewFragment_ViewBinding<T extends PoorRateReviewFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the click listener; the fragment has no field for the
   * button.
   */
  private View viewSubmit;

  @UiThread
  public PoorRateReviewFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.txt_rating_type = Utils.findRequiredViewAsType(source, R.id.txt_rating_type, "field 'txt_rating_type'", TextView.class);
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
    target.rg_whats_wrong = Utils.findRequiredViewAsType(source, R.id.rg_whats_wrong, "field 'rg_whats_wrong'", RadioGroup.class);
    target.edt_writereview = Utils.findRequiredViewAsType(source, R.id.edt_writereview, "field 'edt_writereview'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.rl_progress_bar, "field 'progressBar'", RelativeLayout.class);
    // Throws if btn_submit is missing; the description names the method it serves.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submitReview'");
    viewSubmit = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives right after another, so a
    // fast double tap does not call submitReview twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final constructor parameter, so the listener calls the fragment it was
        // bound to.
        target.submitReview();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws when bindings were already cleared, so unbind is a one-shot call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txt_rating_type = null;
    target.ratingbar = null;
    target.rg_whats_wrong = null;
    target.edt_writereview = null;
    target.progressBar = null;

    // The listener is removed before the reference is dropped, so the button no longer calls into
    // the fragment.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    this.target = null;
  }
}
