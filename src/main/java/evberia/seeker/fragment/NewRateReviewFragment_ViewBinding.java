/*
 * Connects NewRateReviewFragment's annotated fields to views in the inflated layout and sends
 * clicks on img_list and btn_submit to typeReview() and submitReview(). Every view is looked up as
 * required, so a layout that lacks any of these ids, or has one with another type, throws at bind
 * time. The two clicked views are kept so unbind can remove their listeners after nulling every
 * bound field. unbind may be called only once; a second call throws IllegalStateException.
 */
package evberia.seeker.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import evberia.seeker.R;

public class NewRateReviewFragment_ViewBinding<T extends NewRateReviewFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the img_list click listener.
   */
  private View view2131296578;

  /**
   * Kept only so unbind can detach the submit button's listener.
   */
  private View view2131296359;

  @UiThread
  public NewRateReviewFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.rl_progress_bar, "field 'progressBar'", RelativeLayout.class);
    // One lookup serves both the img_list field and its click method.
    view = Utils.findRequiredView(source, R.id.img_list, "field 'img_list' and method 'typeReview'");
    target.img_list = Utils.castView(view, R.id.img_list, "field 'img_list'", ImageView.class);
    view2131296578 = view;
    // Debouncing drops rapid repeat taps, so one burst of taps calls typeReview() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.typeReview();
      }
    });
    // These views are bound as required even though the fragment's shown code never reads them, so
    // the layout must still contain them.
    target.layout = Utils.findRequiredViewAsType(source, R.id.linn, "field 'layout'", LinearLayout.class);
    target.img_list0 = Utils.findRequiredViewAsType(source, R.id.img_list0, "field 'img_list0'", ImageView.class);
    target.img_list1 = Utils.findRequiredViewAsType(source, R.id.img_list1, "field 'img_list1'", ImageView.class);
    target.img_list2 = Utils.findRequiredViewAsType(source, R.id.img_list2, "field 'img_list2'", ImageView.class);
    target.img_list3 = Utils.findRequiredViewAsType(source, R.id.img_list3, "field 'img_list3'", ImageView.class);
    target.img_userimage = Utils.findRequiredViewAsType(source, R.id.img_userimage, "field 'img_userimage'", ImageView.class);
    target.edt_writereview = Utils.findRequiredViewAsType(source, R.id.edt_writereview, "field 'edt_writereview'", EditText.class);
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
    // Same pattern as img_list: one lookup gives the field and the submitReview click.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'submitReview'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    view2131296359 = view;
    // Debouncing keeps a double tap from calling submitReview() twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitReview();
      }
    });
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_id = Utils.findRequiredViewAsType(source, R.id.txt_id, "field 'txt_id'", TextView.class);
    target.txt_date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txt_date'", TextView.class);
    target.txt_howwasservice = Utils.findRequiredViewAsType(source, R.id.txt_howwasservice, "field 'txt_howwasservice'", TextView.class);
    target.recylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'recylerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this check catches a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressBar = null;
    target.img_list = null;
    target.layout = null;
    target.img_list0 = null;
    target.img_list1 = null;
    target.img_list2 = null;
    target.img_list3 = null;
    target.img_userimage = null;
    target.edt_writereview = null;
    target.ratingbar = null;
    target.btn_submit = null;
    target.txt_name = null;
    target.txt_id = null;
    target.txt_date = null;
    target.txt_howwasservice = null;
    target.recylerview = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // fragment through their click handlers.
    view2131296578.setOnClickListener(null);
    view2131296578 = null;
    view2131296359.setOnClickListener(null);
    view2131296359 = null;

    this.target = null;
  }
}
