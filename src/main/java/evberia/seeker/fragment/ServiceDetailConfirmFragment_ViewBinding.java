/*
 * Connects eight views of the ServiceDetailConfirmFragment layout to its fields and sends btn_book
 * clicks to bookClick through a debouncing listener. unbind clears every field, detaches the
 * listener and clears target, so a second call throws.
 */
package evberia.seeker.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import evberia.seeker.R;

public class ServiceDetailConfirmFragment_ViewBinding<T extends ServiceDetailConfirmFragment> implements Unbinder {
    protected T target;

    /**
     * Only the book button is kept, because it is the only view here with a listener that unbind
     * must detach.
     */
    private View view2131296339;

    @UiThread
    public ServiceDetailConfirmFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from source or the view is not the stated type,
        // so the layout must contain all eight ids with matching types.
        target.txt_servicename = Utils.findRequiredViewAsType(source, R.id.txt_servicename, "field 'txt_servicename'", TextView.class);
        target.txt_datevalue = Utils.findRequiredViewAsType(source, R.id.txt_datevalue, "field 'txt_datevalue'", TextView.class);
        target.txt_timevalue = Utils.findRequiredViewAsType(source, R.id.txt_timevalue, "field 'txt_timevalue'", TextView.class);
        target.txt_service_discriptionvalue = Utils.findRequiredViewAsType(source, R.id.txt_service_discriptionvalue, "field 'txt_service_discriptionvalue'", TextView.class);
        target.txt_price = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txt_price'", TextView.class);
        target.lineraThird = Utils.findRequiredViewAsType(source, R.id.lineraThird, "field 'lineraThird'", LinearLayout.class);
        target.lineraSecond = Utils.findRequiredViewAsType(source, R.id.lineraSecond, "field 'lineraSecond'", LinearLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.rl_progress_bar, "field 'progressBar'", RelativeLayout.class);
        // The book button has no field on the fragment; it is looked up only to attach the click
        // listener.
        view = Utils.findRequiredView(source, R.id.btn_book, "method 'bookClick'");
        view2131296339 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bookClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind after bindings were cleared throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.txt_servicename = null;
        target.txt_datevalue = null;
        target.txt_timevalue = null;
        target.txt_service_discriptionvalue = null;
        target.txt_price = null;
        target.lineraThird = null;
        target.lineraSecond = null;
        target.progressBar = null;

        view2131296339.setOnClickListener(null);
        view2131296339 = null;

        this.target = null;
    }
}
