/*
 * Connects the consents layout to a ConsentsFragment. The constructor looks up each view by id and
 * stores it in the fragment's fields. It also gives seven section labels and the welcome label
 * click listeners that call the fragment's matching handler. The fragment's view must contain
 * every one of these ids, or construction fails. unbind reverses all of this in one pass and may
 * be called only once.
 */
package evberia.seeker.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import evberia.seeker.R;

public class ConsentsFragment_ViewBinding<T extends ConsentsFragment> implements Unbinder {
  /**
   * Fragment whose fields are filled in; it becomes null after unbind, which is how a second
   * unbind call is detected.
   */
  protected T target;

  /**
   * Each of these eight fields keeps one clickable view so unbind can remove its listener; they
   * are set only in the constructor.
   */
  private View view2131296954;

  private View view2131296968;

  private View view2131296935;

  private View view2131296971;

  private View view2131296956;

  private View view2131296946;

  private View view2131296965;

  private View view2131296977;

  @UiThread
  public ConsentsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
    // absent or the view has another type, so a layout missing any id fails here rather than later
    // on a null field. The progress bar and the eight "complete" labels get no listener.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.rl_progress_bar, "field 'progressBar'", RelativeLayout.class);
    target.tv_wlecomecomplte = Utils.findRequiredViewAsType(source, R.id.tv_wlecomecomplte, "field 'tv_wlecomecomplte'", TextView.class);
    target.tv_hipaacomplete = Utils.findRequiredViewAsType(source, R.id.tv_hipaacomplete, "field 'tv_hipaacomplete'", TextView.class);
    target.tv_rightsoftheelderlycomplte = Utils.findRequiredViewAsType(source, R.id.tv_rightsoftheelderlycomplte, "field 'tv_rightsoftheelderlycomplte'", TextView.class);
    target.tv_statsandfedralrightscomplete = Utils.findRequiredViewAsType(source, R.id.tv_statsandfedralrightscomplete, "field 'tv_statsandfedralrightscomplete'", TextView.class);
    target.tv_advancedirevectivescomplte = Utils.findRequiredViewAsType(source, R.id.tv_advancedirevectivescomplte, "field 'tv_advancedirevectivescomplte'", TextView.class);
    target.tv_homesafetycomplete = Utils.findRequiredViewAsType(source, R.id.tv_homesafetycomplete, "field 'tv_homesafetycomplete'", TextView.class);
    target.tv_emergencypreparednesscomplete = Utils.findRequiredViewAsType(source, R.id.tv_emergencypreparednesscomplete, "field 'tv_emergencypreparednesscomplete'", TextView.class);
    target.tv_reportableconductcomplete = Utils.findRequiredViewAsType(source, R.id.tv_reportableconductcomplete, "field 'tv_reportableconductcomplete'", TextView.class);
    // For each clickable label, the view is found once, cast into the fragment's field, kept for
    // unbind and given a listener; the quoted text names both the field and the method in the
    // error if the lookup fails.
    view = Utils.findRequiredView(source, R.id.tv_hipaa, "field 'tv_hipaa' and method 'tv_hipaaClick'");
    target.tv_hipaa = Utils.castView(view, R.id.tv_hipaa, "field 'tv_hipaa'", TextView.class);
    view2131296954 = view;
    // DebouncingOnClickListener ignores further clicks on any such listener until the main thread
    // runs the re-enable it posts, so a rapid double tap calls tv_hipaaClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_hipaaClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rightsoftheelderly, "field 'tv_rightsoftheelderly' and method 'tv_rightsoftheelderly_Click'");
    target.tv_rightsoftheelderly = Utils.castView(view, R.id.tv_rightsoftheelderly, "field 'tv_rightsoftheelderly'", TextView.class);
    view2131296968 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_rightsoftheelderly_Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_advancedirevectives, "field 'tv_advancedirevectives' and method 'tv_advancedirevectives_Click'");
    target.tv_advancedirevectives = Utils.castView(view, R.id.tv_advancedirevectives, "field 'tv_advancedirevectives'", TextView.class);
    view2131296935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_advancedirevectives_Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_statsandfedralrights, "field 'tv_statsandfedralrights' and method 'tv_statsandfedralrights_Click'");
    target.tv_statsandfedralrights = Utils.castView(view, R.id.tv_statsandfedralrights, "field 'tv_statsandfedralrights'", TextView.class);
    view2131296971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_statsandfedralrights_Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_homesafety, "field 'tv_homesafety' and method 'tv_homesafety_Click'");
    target.tv_homesafety = Utils.castView(view, R.id.tv_homesafety, "field 'tv_homesafety'", TextView.class);
    view2131296956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_homesafety_Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_emergencypreparedness, "field 'tv_emergencypreparedness' and method 'tv_emergencypreparedness_Click'");
    target.tv_emergencypreparedness = Utils.castView(view, R.id.tv_emergencypreparedness, "field 'tv_emergencypreparedness'", TextView.class);
    view2131296946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_emergencypreparedness_Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reportableconduct, "field 'tv_reportableconduct' and method 'tv_reportableconduct_Click'");
    target.tv_reportableconduct = Utils.castView(view, R.id.tv_reportableconduct, "field 'tv_reportableconduct'", TextView.class);
    view2131296965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_reportableconduct_Click();
      }
    });
    // The welcome label only gets a click handler and no fragment field, so unbind clears nothing
    // for it on the target.
    view = Utils.findRequiredView(source, R.id.tv_wlecome, "method 'tv_wlecomeClick'");
    view2131296977 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_wlecomeClick();
      }
    });
  }

  /**
   * Throws IllegalStateException if the bindings were already cleared. It clears the fields first,
   * then detaches the listeners, and nulls target last so the check at the top catches any later
   * call.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressBar = null;
    target.tv_wlecomecomplte = null;
    target.tv_hipaacomplete = null;
    target.tv_rightsoftheelderlycomplte = null;
    target.tv_statsandfedralrightscomplete = null;
    target.tv_advancedirevectivescomplte = null;
    target.tv_homesafetycomplete = null;
    target.tv_emergencypreparednesscomplete = null;
    target.tv_reportableconductcomplete = null;
    target.tv_hipaa = null;
    target.tv_rightsoftheelderly = null;
    target.tv_advancedirevectives = null;
    target.tv_statsandfedralrights = null;
    target.tv_homesafety = null;
    target.tv_emergencypreparedness = null;
    target.tv_reportableconduct = null;

    // Detaching the listeners breaks the link from these views to the fragment, because each
    // anonymous listener holds target.
    view2131296954.setOnClickListener(null);
    view2131296954 = null;
    view2131296968.setOnClickListener(null);
    view2131296968 = null;
    view2131296935.setOnClickListener(null);
    view2131296935 = null;
    view2131296971.setOnClickListener(null);
    view2131296971 = null;
    view2131296956.setOnClickListener(null);
    view2131296956 = null;
    view2131296946.setOnClickListener(null);
    view2131296946 = null;
    view2131296965.setOnClickListener(null);
    view2131296965 = null;
    view2131296977.setOnClickListener(null);
    view2131296977 = null;

    this.target = null;
  }
}
