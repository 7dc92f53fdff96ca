/*
 * Connects the edit-profile layout to an EditProfileFragment. It fills the fragment's view fields
 * by id and wires the profile image, save, edit and upload views to fragment methods, plus an
 * optional back icon. A missing required id throws during construction; only the back icon may be
 * absent. unbind clears everything once, and a second call throws.
 */
package evberia.seeker.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import evberia.seeker.R;

public class EditProfileFragment_ViewBinding<T extends EditProfileFragment> implements Unbinder {
  /**
   * Fragment being bound; set to null by unbind so that a repeated unbind is rejected.
   */
  protected T target;

  /**
   * These fields keep each clickable view so unbind can detach its listener.
   */
  private View view2131296591;

  private View view2131296357;

  private View view2131296608;

  private View view2131296364;

  /**
   * Stays null when the layout has no iv_back, since that lookup is optional.
   */
  private View view2131296606;

  @UiThread
  public EditProfileFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.rl_progress_bar, "field 'progressBar'", RelativeLayout.class);
    // img_userimage is both stored as user_image and made clickable; the quoted text names the
    // field and the method so a failed lookup reports what needed the view.
    view = Utils.findRequiredView(source, R.id.img_userimage, "field 'user_image' and method 'onChangeImageClick'");
    target.user_image = Utils.castView(view, R.id.img_userimage, "field 'user_image'", ImageView.class);
    view2131296591 = view;
    // Debounced listener: a burst of taps calls onChangeImageClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeImageClick();
      }
    });
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    target.edtLastName = Utils.findRequiredViewAsType(source, R.id.edt_lastName, "field 'edtLastName'", EditText.class);
    target.edtMobileNumber = Utils.findRequiredViewAsType(source, R.id.edt_mobile_number, "field 'edtMobileNumber'", EditText.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edtEmail'", EditText.class);
    target.tvCC = Utils.findRequiredViewAsType(source, R.id.tv_cc, "field 'tvCC'", TextView.class);
    // The save button is kept as btnSave and also wired to onSaveProfileClick.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onSaveProfileClick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    view2131296357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveProfileClick();
      }
    });
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.llCountryCode = Utils.findRequiredViewAsType(source, R.id.ll_country_code, "field 'llCountryCode'", LinearLayout.class);
    // iv_edit and btn_videoUploaded get click handlers but no fragment field; a tap on
    // btn_videoUploaded calls imageUploadAWS.
    view = Utils.findRequiredView(source, R.id.iv_edit, "method 'onEditClick'");
    view2131296608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_videoUploaded, "method 'imageUploadAWS'");
    view2131296364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageUploadAWS();
      }
    });
    // Plain findViewById returns null instead of throwing, so a layout without iv_back still
    // binds; back() is then never wired.
    view = source.findViewById(R.id.iv_back);
    if (view != null) {
      view2131296606 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.back();
        }
      });
    }
  }

  /**
   * Clears the fragment's view fields, detaches each listener, then nulls target so a second call
   * throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressBar = null;
    target.user_image = null;
    target.edtName = null;
    target.edtLastName = null;
    target.edtMobileNumber = null;
    target.edtEmail = null;
    target.tvCC = null;
    target.btnSave = null;
    target.toolbar_title = null;
    target.llCountryCode = null;

    view2131296591.setOnClickListener(null);
    view2131296591 = null;
    view2131296357.setOnClickListener(null);
    view2131296357 = null;
    view2131296608.setOnClickListener(null);
    view2131296608 = null;
    view2131296364.setOnClickListener(null);
    view2131296364 = null;
    // This null check matches the optional lookup; without it, unbinding a layout that has no
    // iv_back would throw NullPointerException.
    if (view2131296606 != null) {
      view2131296606.setOnClickListener(null);
      view2131296606 = null;
    }

    this.target = null;
  }
}
