/*
 * Connects RateReviewFragment's annotated fields to views found in an inflated layout and routes
 * clicks on the submit button to submitReview. The constructor does the lookups once; unbind
 * reverses them and rejects a second call.
 */
package evberia.seeker.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import evberia.seeker.R;

public class RateReviewFragment_ViewBinding<T extends RateReviewFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the same button it was set on.
   */
  private View view2131296359;

  @UiThread
  public RateReviewFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each description string names the field in the error raised when the view is missing or has
    // the wrong type.
    target.img_userimage = Utils.findRequiredViewAsType(source, R.id.img_userimage, "field 'img_userimage'", ImageView.class);
    target.edt_writereview = Utils.findRequiredViewAsType(source, R.id.edt_writereview, "field 'edt_writereview'", EditText.class);
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.rl_progress_bar, "field 'progressBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'submitReview'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    view2131296359 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a fast
    // double tap does not call submitReview twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitReview();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img_userimage = null;
    target.edt_writereview = null;
    target.ratingbar = null;
    target.progressBar = null;
    target.btn_submit = null;

    // Removing the listener stops the button from keeping a reference to the fragment after
    // unbinding.
    view2131296359.setOnClickListener(null);
    view2131296359 = null;

    this.target = null;
  }
}
