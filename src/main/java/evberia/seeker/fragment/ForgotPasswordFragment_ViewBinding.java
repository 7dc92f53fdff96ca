/*
 * Wires a ForgotPasswordFragment to its layout. The constructor fills email_edittext, progressBar
 * and tv_id and attaches debounced click listeners that call subAdminCilck, reset and back. unbind
 * clears those fields and listeners and can run only once.
 */
package evberia.seeker.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import evberia.seeker.R;

public class ForgotPasswordFragment_ViewBinding<T extends ForgotPasswordFragment> implements Unbinder {
    protected T target;

    /**
     * The three views that received listeners are held so that unbind can detach them.
     */
    private View view2131296958;

    private View view2131296785;

    private View view2131296314;

    @UiThread
    public ForgotPasswordFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.email_edittext = Utils.findRequiredViewAsType(source, R.id.email_edittext, "field 'email_edittext'", EditText.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.rl_progress_bar, "field 'progressBar'", RelativeLayout.class);
        // tv_id is both a field and a click target, so it is found once as a plain view and then
        // cast; castView throws if it is not a TextView.
        view = Utils.findRequiredView(source, R.id.tv_id, "field 'tv_id' and method 'subAdminCilck'");
        target.tv_id = Utils.castView(view, R.id.tv_id, "field 'tv_id'", TextView.class);
        view2131296958 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.subAdminCilck();
            }
        });
        view = Utils.findRequiredView(source, R.id.resetbutton, "method 'reset'");
        view2131296785 = view;
        // Debouncing drops clicks that come before the listener re-enables itself, so a quick
        // double tap on reset does not send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reset();
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        view2131296314 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws on a second call, since the first call clears target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.email_edittext = null;
        target.progressBar = null;
        target.tv_id = null;

        view2131296958.setOnClickListener(null);
        view2131296958 = null;
        view2131296785.setOnClickListener(null);
        view2131296785 = null;
        view2131296314.setOnClickListener(null);
        view2131296314 = null;

        this.target = null;
    }
}
