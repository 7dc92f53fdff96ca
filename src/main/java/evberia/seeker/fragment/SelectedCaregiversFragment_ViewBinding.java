/*
 * Connects two buttons of a SelectedCaregiversFragment to its fields and sends their clicks to the
 * fragment's selectedCaregiversClick and nearestCaregiversClick through debouncing listeners.
 * unbind undoes each step and clears target, so it can run only once.
 */
package evberia.seeker.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import evberia.seeker.R;

public class SelectedCaregiversFragment_ViewBinding<T extends SelectedCaregiversFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach this button's click listener after the target's field has been
     * cleared.
     */
    private View view2131296358;

    private View view2131296347;

    @UiThread
    public SelectedCaregiversFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source; the message names the field and
        // method so the error points at the binding that failed.
        view = Utils.findRequiredView(source, R.id.btn_selectedCaregivers, "field 'btn_selectedCaregivers' and method 'selectedCaregiversClick'");
        target.btn_selectedCaregivers = Utils.castView(view, R.id.btn_selectedCaregivers, "field 'btn_selectedCaregivers'", Button.class);
        view2131296358 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectedCaregiversClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_nearestCaregivers, "field 'btn_nearestCaregivers' and method 'nearestCaregiversClick'");
        target.btn_nearestCaregivers = Utils.castView(view, R.id.btn_nearestCaregivers, "field 'btn_nearestCaregivers'", Button.class);
        view2131296347 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.nearestCaregiversClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call sees target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btn_selectedCaregivers = null;
        target.btn_nearestCaregivers = null;

        // Clearing the listeners drops the anonymous listeners, which hold a reference to target.
        view2131296358.setOnClickListener(null);
        view2131296358 = null;
        view2131296347.setOnClickListener(null);
        view2131296347 = null;

        this.target = null;
    }
}
