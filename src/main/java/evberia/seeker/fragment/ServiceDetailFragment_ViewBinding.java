/*
 * Wires a ServiceDetailFragment to its inflated layout. The constructor looks up each required
 * view by id and stores it in the fragment's field, then attaches debounced click listeners that
 * forward to the fragment's handler methods. The five clickable views are also kept in this object
 * so unbind can detach their listeners. The constructor runs on the UI thread once the layout
 * exists, and unbind is called once afterwards; a second call throws.
 */
package evberia.seeker.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import evberia.seeker.R;

/**
 * Binds the service detail views and routes the type, routine visit, date, time and next clicks.
 */
public class ServiceDetailFragment_ViewBinding<T extends ServiceDetailFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here marks the binding as already released.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener from the same view it was set on.
   */
  private View viewTypeOfService;

  private View viewRoutineVisit;

  private View viewServiceDate;

  private View viewServiceTime;

  /**
   * The next button has no field on the fragment, so this is the only handle unbind has on it.
   */
  private View viewNext;

  @UiThread
  public ServiceDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with this description when the id is missing from the layout or
    // the view is not a TextView, so a layout change breaks at bind time, not later.
    target.txt_categ_title = Utils.findRequiredViewAsType(source, R.id.txt_categ_title, "field 'txt_categ_title'", TextView.class);
    target.txt_rate = Utils.findRequiredViewAsType(source, R.id.txt_rate, "field 'txt_rate'", TextView.class);
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.tv_type_of_service, "field 'tv_type_of_service' and method 'typeOfServiceClick'");
    // castView checks the type of the view already found; a view that is not a TextView fails
    // here.
    target.tv_type_of_service = Utils.castView(view, R.id.tv_type_of_service, "field 'tv_type_of_service'", TextView.class);
    viewTypeOfService = view;
    // Debounced, so a quick double tap reaches typeOfServiceClick once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final constructor parameter, so the anonymous listener captures it
        // directly.
        target.typeOfServiceClick();
      }
    });
    target.ll_routine_visit = Utils.findRequiredViewAsType(source, R.id.ll_routine_visit, "field 'll_routine_visit'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_routine_visit, "field 'tv_routine_visit' and method 'routineVisitClick'");
    target.tv_routine_visit = Utils.castView(view, R.id.tv_routine_visit, "field 'tv_routine_visit'", TextView.class);
    viewRoutineVisit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.routineVisitClick();
      }
    });
    target.ll_length = Utils.findRequiredViewAsType(source, R.id.ll_length, "field 'll_length'", LinearLayout.class);
    target.edt_length = Utils.findRequiredViewAsType(source, R.id.edt_length, "field 'edt_length'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_service_date, "field 'tv_service_date' and method 'dateClick'");
    target.tv_service_date = Utils.castView(view, R.id.tv_service_date, "field 'tv_service_date'", TextView.class);
    viewServiceDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_time, "field 'tv_service_time' and method 'timeClick'");
    target.tv_service_time = Utils.castView(view, R.id.tv_service_time, "field 'tv_service_time'", TextView.class);
    viewServiceTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.timeClick();
      }
    });
    target.edt_description = Utils.findRequiredViewAsType(source, R.id.edt_description, "field 'edt_description'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.rl_progress_bar, "field 'progressBar'", RelativeLayout.class);
    // Only a click handler is bound here; the fragment gets no field for btn_next.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'nextClick'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target field doubles as the bound flag, so a second unbind is caught here before any
    // field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fragment fields are nulled so the fragment no longer holds views after the binding is
    // released.
    target.txt_categ_title = null;
    target.txt_rate = null;
    target.tv_type_of_service = null;
    target.ll_routine_visit = null;
    target.tv_routine_visit = null;
    target.ll_length = null;
    target.edt_length = null;
    target.tv_service_date = null;
    target.tv_service_time = null;
    target.edt_description = null;
    target.progressBar = null;

    // Listeners are removed from the saved views so those views no longer reach the fragment
    // through the anonymous classes.
    viewTypeOfService.setOnClickListener(null);
    viewTypeOfService = null;
    viewRoutineVisit.setOnClickListener(null);
    viewRoutineVisit = null;
    viewServiceDate.setOnClickListener(null);
    viewServiceDate = null;
    viewServiceTime.setOnClickListener(null);
    viewServiceTime = null;
    viewNext.setOnClickListener(null);
    viewNext = null;

    // Cleared last, after every other field; only then does a later unbind throw.
    this.target = null;
  }
}
