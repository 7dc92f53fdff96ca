/*
 * Fills four view fields of the fragment and routes clicks on the request button to its booknow
 * method. The button is kept in a field so that unbind can remove that click listener before it
 * nulls the view fields and the target.
 */
package evberia.seeker.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import evberia.seeker.R;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can detach the click listener.
   */
  private View btnRequest;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.search_layout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'search_layout'", RelativeLayout.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.imgBtnCovid = Utils.findRequiredViewAsType(source, R.id.imgBtnCovid, "field 'imgBtnCovid'", ImageButton.class);
    target.services_recylerview = Utils.findRequiredViewAsType(source, R.id.services_recylerview, "field 'services_recylerview'", RecyclerView.class);
    // The quoted text names the bound method in the error thrown when the view is missing.
    btnRequest = Utils.findRequiredView(source, R.id.btn_request, "method 'booknow'");
    // The debouncing listener ignores clicks that come before the current one has been handled, so
    // a quick double tap does not run booknow twice.
    btnRequest.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.booknow();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.search_layout = null;
    target.address = null;
    target.imgBtnCovid = null;
    target.services_recylerview = null;

    // Removing the listener stops the button from holding on to the fragment after unbinding.
    btnRequest.setOnClickListener(null);
    btnRequest = null;

    this.target = null;
  }
}
