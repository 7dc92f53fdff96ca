/*
 * Binds the ride history detail layout to the fragment's view fields and routes six clicks to its
 * handler methods. The constructor looks up each view by id in the inflated source, casts it to
 * the field's type and assigns it to the target. Views that take a click handler are also kept in
 * private fields here. unbind later nulls every target field, detaches the six listeners and drops
 * the target, so it belongs after the constructor, once, when the fragment's view goes away.
 */
package evberia.seeker.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import evberia.seeker.R;

import com.uber.sdk.android.rides.RideRequestButton;

/**
 * T lets one binding serve the fragment class or any subclass of it; the target is held until
 * unbind clears it.
 */
public class RideHistoryDetailFragment_ViewBinding<T extends RideHistoryDetailFragment> implements Unbinder {
  protected T target;

  /**
   * Each view that takes a click handler is kept in one of these six fields so unbind can remove
   * its listener later.
   */
  private View view2131296340;

  private View view2131296360;

  private View view2131296344;

  private View view2131296353;

  private View view2131296352;

  private View view2131296363;

  @UiThread
  public RideHistoryDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView is used instead of findRequiredViewAsType whenever the
    // view also gets a listener, because the raw view must be kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_call, "field 'btn_call' and method 'phoneCall'");
    target.btn_call = Utils.castView(view, R.id.btn_call, "field 'btn_call'", Button.class);
    view2131296340 = view;
    // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a quick
    // double tap calls phoneCall only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phoneCall();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_track, "field 'btn_track' and method 'track'");
    target.btn_track = Utils.castView(view, R.id.btn_track, "field 'btn_track'", Button.class);
    view2131296360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.track();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_form, "field 'btn_form' and method 'showDocumentation'");
    target.btn_form = Utils.castView(view, R.id.btn_form, "field 'btn_form'", Button.class);
    view2131296344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDocumentation();
      }
    });
    // Views with no handler are bound in one step with findRequiredViewAsType, which finds the
    // view and checks its type together.
    target.txt_status = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txt_status'", TextView.class);
    target.txt_datetime = Utils.findRequiredViewAsType(source, R.id.txt_datetime, "field 'txt_datetime'", TextView.class);
    target.txt_booking_id = Utils.findRequiredViewAsType(source, R.id.txt_booking_id, "field 'txt_booking_id'", TextView.class);
    target.txt_datevalue = Utils.findRequiredViewAsType(source, R.id.txt_datevalue, "field 'txt_datevalue'", TextView.class);
    target.txt_timevalue = Utils.findRequiredViewAsType(source, R.id.txt_timevalue, "field 'txt_timevalue'", TextView.class);
    target.txt_service_discriptionvalue = Utils.findRequiredViewAsType(source, R.id.txt_service_discriptionvalue, "field 'txt_service_discriptionvalue'", TextView.class);
    target.txt_service_namevalue = Utils.findRequiredViewAsType(source, R.id.txt_service_namevalue, "field 'txt_service_namevalue'", TextView.class);
    target.txt_providername = Utils.findRequiredViewAsType(source, R.id.txt_providername, "field 'txt_providername'", TextView.class);
    target.provider_review = Utils.findRequiredViewAsType(source, R.id.provider_review, "field 'provider_review'", TextView.class);
    target.img_userprofile = Utils.findRequiredViewAsType(source, R.id.img_userprofile, "field 'img_userprofile'", ImageView.class);
    // The ride request button is looked up under the uber_button_black id but is stored in the
    // field blackButton.
    target.blackButton = Utils.findRequiredViewAsType(source, R.id.uber_button_black, "field 'blackButton'", RideRequestButton.class);
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
    target.lay_button = Utils.findRequiredViewAsType(source, R.id.lay_button, "field 'lay_button'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_rebook, "field 'btn_rebook' and method 'rebookRequest'");
    target.btn_rebook = Utils.castView(view, R.id.btn_rebook, "field 'btn_rebook'", Button.class);
    view2131296353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rebookRequest();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ratereview, "field 'btn_ratereview' and method 'rateReview'");
    target.btn_ratereview = Utils.castView(view, R.id.btn_ratereview, "field 'btn_ratereview'", Button.class);
    view2131296352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rateReview();
      }
    });
    target.layout_customer = Utils.findRequiredViewAsType(source, R.id.layout_customer, "field 'layout_customer'", RelativeLayout.class);
    target.provider_detail = Utils.findRequiredViewAsType(source, R.id.provider_detail, "field 'provider_detail'", TextView.class);
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.txt_clockin = Utils.findRequiredViewAsType(source, R.id.txt_clockin, "field 'txt_clockin'", TextView.class);
    target.txt_clockinVal = Utils.findRequiredViewAsType(source, R.id.txt_clockinVal, "field 'txt_clockinVal'", TextView.class);
    target.txt_clockout = Utils.findRequiredViewAsType(source, R.id.txt_clockout, "field 'txt_clockout'", TextView.class);
    target.txt_clockoutVal = Utils.findRequiredViewAsType(source, R.id.txt_clockoutVal, "field 'txt_clockoutVal'", TextView.class);
    target.paydiscriptionvalue = Utils.findRequiredViewAsType(source, R.id.paydiscriptionvalue, "field 'paydiscriptionvalue'", TextView.class);
    target.seekerAddress = Utils.findRequiredViewAsType(source, R.id.seekerAddress, "field 'seekerAddress'", TextView.class);
    target.txt_total = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'txt_total'", TextView.class);
    target.txt_clock = Utils.findRequiredViewAsType(source, R.id.txt_clock, "field 'txt_clock'", TextView.class);
    target.txt_clockIntime = Utils.findRequiredViewAsType(source, R.id.txt_clockIntime, "field 'txt_clockIntime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_video, "field 'btn_video' and method 'showVideo'");
    // btn_video is cast to ImageView, not Button, yet it takes a click handler in the same way as
    // the buttons.
    target.btn_video = Utils.castView(view, R.id.btn_video, "field 'btn_video'", ImageView.class);
    view2131296363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showVideo();
      }
    });
    target.btn_play = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'btn_play'", ImageView.class);
    // The field progressBar is filled from the rl_progress_bar id and typed as a RelativeLayout.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.rl_progress_bar, "field 'progressBar'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.btn_call = null;
    target.btn_track = null;
    target.btn_form = null;
    target.txt_status = null;
    target.txt_datetime = null;
    target.txt_booking_id = null;
    target.txt_datevalue = null;
    target.txt_timevalue = null;
    target.txt_service_discriptionvalue = null;
    target.txt_service_namevalue = null;
    target.txt_providername = null;
    target.provider_review = null;
    target.img_userprofile = null;
    target.blackButton = null;
    target.ratingbar = null;
    target.lay_button = null;
    target.btn_rebook = null;
    target.btn_ratereview = null;
    target.layout_customer = null;
    target.provider_detail = null;
    target.frame = null;
    target.price = null;
    target.txt_clockin = null;
    target.txt_clockinVal = null;
    target.txt_clockout = null;
    target.txt_clockoutVal = null;
    target.paydiscriptionvalue = null;
    target.seekerAddress = null;
    target.txt_total = null;
    target.txt_clock = null;
    target.txt_clockIntime = null;
    target.btn_video = null;
    target.btn_play = null;
    target.progressBar = null;

    // Each kept view loses its listener before it is dropped, so no later click can reach the
    // unbound target.
    view2131296340.setOnClickListener(null);
    view2131296340 = null;
    view2131296360.setOnClickListener(null);
    view2131296360 = null;
    view2131296344.setOnClickListener(null);
    view2131296344 = null;
    view2131296353.setOnClickListener(null);
    view2131296353 = null;
    view2131296352.setOnClickListener(null);
    view2131296352 = null;
    view2131296363.setOnClickListener(null);
    view2131296363 = null;

    // Clearing target last is what makes a repeat call hit the guard at the top of this method.
    this.target = null;
  }
}
