/*
 * Binds the ride history list layout to the fragment. The list, the two date labels and the
 * progress overlay go into the fragment's fields. Taps on the From date row, the To date row and
 * the Enter icon call onFromDateClick, onToDateClick and onEnterClick. These three views are bound
 * only for their handlers, so they are kept here rather than on the target. unbind detaches their
 * listeners, nulls the four target fields and drops the target.
 */
package evberia.seeker.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import evberia.seeker.R;

public class RideHistoryFragment_ViewBinding<T extends RideHistoryFragment> implements Unbinder {
  protected T target;

  private View view2131296792;

  private View view2131296795;

  private View view2131296609;

  @UiThread
  public RideHistoryFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rvRideHistory = Utils.findRequiredViewAsType(source, R.id.rv_ride_history, "field 'rvRideHistory'", RecyclerView.class);
    target.tvFromDate = Utils.findRequiredViewAsType(source, R.id.tv_from_date, "field 'tvFromDate'", TextView.class);
    target.tvToDate = Utils.findRequiredViewAsType(source, R.id.tv_to_date, "field 'tvToDate'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.rl_progress_bar, "field 'progressBar'", RelativeLayout.class);
    // The description names only the method, because no field receives this view; it appears in
    // the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.rl_from_date, "method 'onFromDateClick'");
    view2131296792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFromDateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_to_date, "method 'onToDateClick'");
    view2131296795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToDateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_enter, "method 'onEnterClick'");
    view2131296609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnterClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.rvRideHistory = null;
    target.tvFromDate = null;
    target.tvToDate = null;
    target.progressBar = null;

    view2131296792.setOnClickListener(null);
    view2131296792 = null;
    view2131296795.setOnClickListener(null);
    view2131296795 = null;
    view2131296609.setOnClickListener(null);
    view2131296609 = null;

    this.target = null;
  }
}
