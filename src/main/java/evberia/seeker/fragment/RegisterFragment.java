/*
 * Handles the user sign-up screen. It gathers name, phone, email, password, a chosen sub-admin and
 * an optional cropped profile photo, checks them, and sends a sign-up request on a background
 * executor. Results for both the sub-admin list load and the sign-up come back as EventBus events
 * to onEvent. A successful sign-up that returns OTPs moves on to MobileVerifyFragment. The photo
 * path is shared through the "myprefs" SharedPreferences key "userphoto": handleCrop writes it,
 * onResume reads it, and the login link removes it.
 */
package evberia.seeker.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import evberia.seeker.R;
import evberia.seeker.activity.BaseActivity;
import evberia.seeker.activity.LoginActivity;
import evberia.seeker.dialogfragment.SubAdminDialogFragment;
import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.listener.CountryPickerListener;
import evberia.seeker.manager.LogManager;
import evberia.seeker.model.request.BaseRequest;
import evberia.seeker.model.request.SignInRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.model.response.Subadminlist;
import evberia.seeker.permission.PermissionRequest;
import evberia.seeker.permission.PermissionRequestHandler;
import evberia.seeker.permission.PermissionsUtil;
import evberia.seeker.requester.BackgroundExecutor;
import evberia.seeker.requester.SignInUserRequester;
import evberia.seeker.requester.SubAdminListRequester;
import evberia.seeker.util.CommonMethods;
import evberia.seeker.util.CommonUtil;
import evberia.seeker.util.DialogUtil;
import evberia.seeker.util.FileUtil;
import evberia.seeker.util.GlideUtil;

import com.quavavel.media.images.CameraUtil;
import com.quavavel.media.images.ImageUtil;
import com.cz.imagelib.Crop;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own listener for permission results, country picks and sub-admin picks. The photo
 * flow is permission grant, then Crop pick or capture, then UCrop, then handleCrop.
 */
public class RegisterFragment extends BaseFragment implements PermissionRequest.RequestCameraStoragePermissionGroup, PermissionRequest.RequestStorage
        , CountryPickerListener, SubAdminDialogFragment.ClickSubAdminCallback {



    public static String TAG = "evberia.seeker.fragment.RegisterFragment";
    @BindView(R.id.name_edittext)
    EditText edtName;
    @BindView(R.id.lastname_edittext)
    EditText edtLastName;
    @BindView(R.id.edt_mobile_number)
    EditText edtMobileNumber;
    @BindView(R.id.email_edittext)
    EditText edtEmail;
    @BindView(R.id.password_edittext)
    EditText edtPassword;
    @BindView(R.id.edt_confirm_pwd)
    EditText edtConfirmPassword;
    @BindView(R.id.textHintPwd)
    TextView textHint;
    @BindView(R.id.textHintCPwd)
    TextView textHintCPwd;
    @BindView(R.id.tv_cc)
    TextView tvCC;
    @BindView(R.id.tv_id)
    TextView tv_id;
    @BindView(R.id.terms_condition_check)
    CheckBox cbTermsCondition;
    @BindView(R.id.donthave)
    TextView donthave;
    @BindView(R.id.terms_condition_text)
    TextView terms_condition_text;
    @BindView(R.id.rl_progress_bar)
    RelativeLayout progressBar;
    @BindView(R.id.user_image)
    ImageView ivUserImage;

    private View view;
    private static final String TEMP_PHOTO_FILE_NAME = "10";
    /**
     * Set only by a successful crop in handleCrop. When present, getSignInRequest uses it instead
     * of savedPhotoPath.
     */
    private Uri imageUri = null;
    Context context;
    /**
     * Kept after sign-up so the SIGN_UP_SUCCESS branch can pass the same request to
     * MobileVerifyFragment.
     */
    private SignInRequest request;
    private String timeZone;
    /**
     * Holds "" when nothing is stored, because onResume reads the preference with that default.
     */
    private String savedPhotoPath;
    /**
     * Stays null until SUB_ADMIN_SUCCESS arrives, and subAdminClick ignores taps until then.
     */
    private ArrayList<Subadminlist> subadminlistArrayList;
    private Subadminlist subadminlist;
    /**
     * Comes from the first list entry or from the picker callback; if neither has happened it is
     * sent as null.
     */
    private String subadmin_id;
    private File mFileTemp;
    SharedPreferences preferences;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored here because the views and listeners built in onCreateView use it for resources
        // and preferences.
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_register, container, false);
        LogManager.d(TAG, "onCreateView() called");
        ButterKnife.bind(this, view);
        preferences = context.getSharedPreferences
                ("myprefs", Context.MODE_PRIVATE);

        SpannableString termsText = new SpannableString(context.getString(R.string.checkboxtext));
        // Opens the terms screen only when the host is a BaseActivity; otherwise a tap does
        // nothing.
        ClickableSpan termsLink = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).changeFragment(new TermAndConditionFragment(), "term_condition_frag");
                }
            }
        };

        SpannableString loginText = new SpannableString(context.getString(R.string.alreadyhave));
        ClickableSpan loginLink = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Drops the stored photo path before leaving for login, so a later visit to this
                // screen does not show or send it.
                context.getSharedPreferences
                        ("myprefs", Context.MODE_PRIVATE).edit().remove("userphoto").commit();
                startActivity(LoginActivity.createIntent(context));
                getActivity().finish();
            }
        };
        // The span runs from index 25 up to but not including 30 of the string resource, so
        // editing that text means updating these offsets.
        loginText.setSpan(loginLink, 25, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        donthave.setText(loginText);
        donthave.setMovementMethod(LinkMovementMethod.getInstance());

        // Same rule as above: characters 38 through 56 of the checkbox text become the link.
        termsText.setSpan(termsLink, 38, 57, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        terms_condition_text.setText(termsText);
        terms_condition_text.setMovementMethod(LinkMovementMethod.getInstance());

        // Determine file of camera image to save.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mFileTemp = new File(Environment.getExternalStorageDirectory(),
                    TEMP_PHOTO_FILE_NAME);

        } else {
            // Used when external storage is not mounted, so a camera copy always has a target
            // file.
            mFileTemp = new File(context.getFilesDir(), TEMP_PHOTO_FILE_NAME);
        }
        edtMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Inserts a hyphen before the last typed digit when the length reaches 4 and again
                // at 8. For example "5551" becomes "555-1", then "555-1234" becomes "555-123-4".
                // setText runs this watcher again, but the new lengths (5, 9) match neither case,
                // so it does not loop.
                if (edtMobileNumber.length() == 4) {
                    edtMobileNumber.setText(new StringBuilder(edtMobileNumber.getText().toString()).insert(edtMobileNumber.length() - 1, "-").toString());
                    edtMobileNumber.setSelection(edtMobileNumber.getText().length());
                } else if (edtMobileNumber.length() == 8) {
                    edtMobileNumber.setText(new StringBuilder(edtMobileNumber.getText().toString()).insert(edtMobileNumber.length() - 1, "-").toString());
                    edtMobileNumber.setSelection(edtMobileNumber.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtMobileNumber.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Any delete key press clears the whole field rather than one character. Returning
                // false lets the key event continue to normal handling.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    edtMobileNumber.setText("");
                }
                return false;
            }
        });

        edtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The tag works as a flag: "true" means the next first letter should be
                // upper-cased. It is set to "false" before setText so the nested call does not
                // repeat the change. Typing "j" gives "J"; clearing the field sets the flag back
                // to "true".
                if (edtName.getText().toString().length() == 1 && edtName.getTag().toString().equals("true")) {
                    edtName.setTag("false");
                    edtName.setText(edtName.getText().toString().toUpperCase());
                    edtName.setSelection(edtName.getText().toString().length());
                }
                if (edtName.getText().toString().length() == 0)
                    edtName.setTag("true");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edtLastName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same first-letter capitalization as the first name, with its own tag flag.
                if (edtLastName.getText().toString().length() == 1 && edtLastName.getTag().toString().equals("true")) {
                    edtLastName.setTag("false");
                    edtLastName.setText(edtLastName.getText().toString().toUpperCase());
                    edtLastName.setSelection(edtLastName.getText().toString().length());
                }
                if (edtLastName.getText().toString().length() == 0)
                    edtLastName.setTag("true");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows one hint at a time in this order: empty clears it, under 8 characters
                // shows the length message, then the validatePassword check. The hint never blocks
                // submission; isValidated does that.
                if (s.length() == 0) {
                    textHint.setText("");
                } else if (s.length() < 8) {
                    textHint.setText("Your password must be at least 8 characters long");
                } else if (!CommonMethods.validatePassword(s.toString())) {
                    textHint.setText(context.getString(R.string.pwd_invalid));
                } else {
                    textHint.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks the confirmation field on its own; whether it matches the password is
                // only checked in isValidated.
                if (s.length() == 0) {
                    textHintCPwd.setText("");
                } else if (s.length() < 8) {
                    textHintCPwd.setText("Your password must be at least 8 characters long");
                } else if (!CommonMethods.validatePassword(s.toString())) {
                    textHintCPwd.setText(context.getString(R.string.pwd_invalid));
                } else {
                    textHintCPwd.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Starts loading the sub-admin list as soon as the view exists. The reply arrives as
        // SUB_ADMIN_SUCCESS or SUB_ADMIN_ERROR in onEvent.
        BackgroundExecutor.getInstance().execute(new SubAdminListRequester(getSubAdminRequestData()));
        // Stores the device time zone ID (for example "Europe/London"), which is sent with the
        // sign-up.
        timeZone = Calendar.getInstance().getTimeZone().getID();
        return view;
    }

    private BaseRequest getSubAdminRequestData() {
        return new BaseRequest(true, false, true, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so a crop saved while the screen was hidden shows up when it
        // returns.
        savedPhotoPath = preferences.getString("userphoto", "");
        if (savedPhotoPath!="") {

            GlideUtil.loadImageCirculer(context, ivUserImage, savedPhotoPath);
        }
    }

    @OnClick(R.id.user_image)
    void user_image() {
        LogManager.d(TAG, "on profile pic clicked");
        DialogUtil.openChooseMediaDialog(context, new DialogUtil.AlertDialogInterface.OpenCameraDialogListener() {
            @Override
            public void onCameraClick() {
                LogManager.d(TAG, "on Camera click");
                // The camera path asks for camera plus both storage permissions as one group. A
                // full grant leads to onAllCameraStoragePermissionGroupGranted.
                PermissionRequestHandler.requestCameraStoragePermissionGroup(RegisterFragment.this,"",
                        Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            @Override
            public void onGalleryClick() {
                LogManager.d(TAG, "on Gallary click");
                // The gallery path needs only storage; a grant leads to
                // onStoragePermissionGranted.
                PermissionRequestHandler.requestStorage(RegisterFragment.this,"");
            }
        });
    }

    @OnClick(R.id.sign_up_button)
    void signup() {
        LogManager.d(TAG, "signUp button clicked");
        // The progress bar is shown only after validation passes, and onEvent hides it when any
        // event arrives.
        if (isValidated()) {
            CommonUtil.showProgressBar(progressBar);
            BackgroundExecutor.getInstance().execute(getSignInRequest());
        }
    }

    @OnClick(R.id.relativeSubAdmin)
    void subAdminClick()
    {
         // Opens the picker only after the list has loaded; the choice comes back through
         // itemSubAdminTextData.
         if(subadminlistArrayList!=null)
         {
            SubAdminDialogFragment dialogFragment = SubAdminDialogFragment.newInstance(subadminlistArrayList, this);
            dialogFragment.show(getFragmentManager(), "");
         }
    }

    private Runnable getSignInRequest() {
        // Removes whitespace, parentheses and hyphens added by the formatter, so "555-123-4567" is
        // sent as "5551234567".
        String phone = edtMobileNumber.getText().toString().replaceAll("[\\s()-]+", "");
        request = new SignInRequest();
        request.setName(edtName.getText().toString());
        request.setLastname(edtLastName.getText().toString());
        request.setEmail(edtEmail.getText().toString());
        request.setMobile(phone);
        request.setPassword(edtPassword.getText().toString());
        request.setRequest_type("3");
        request.setSms_otp("");
        // Comes from the preselected first entry or from the picker, whichever set it last.
        request.setAdmin_id(subadmin_id);
        request.setTime_zone(timeZone);
        // The country code sent is always "+1"; onSelectCountry changes only the tvCC label.
        request.setCountry_code("+1");
        request.setEmail_otp("");
        // Prefers the crop from this session and falls back to the path restored in onResume,
        // which may be "".
        if (imageUri != null)
            request.setProfile_pic(imageUri.getPath());
        else
            request.setProfile_pic(savedPhotoPath);
        return new SignInUserRequester(request);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        LogManager.d(TAG, "onRequestPermissionResult()");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result and this fragment to PermissionsUtil, which handles the permission
        // callbacks.
        PermissionsUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing one toast. The 6 to 14
     * phone length counts the formatter's hyphens, so "555-123-4567" counts as 12.
     */
    public boolean isValidated() {

        if (CommonMethods.isEmpty(edtName)) {
            CommonMethods.customToast(context.getString(R.string.name_valid));
            return false;
        } else if (CommonMethods.isEmpty(edtLastName)) {
            CommonMethods.customToast(context.getString(R.string.lastname_valid));
            return false;
        } else if (CommonMethods.isEmpty(edtMobileNumber)) {
            CommonMethods.customToast(context.getString(R.string.mobile_valid));
            return false;
        } else if (edtMobileNumber.getText().toString().length() < 6) {

            CommonMethods.customToast(context.getString(R.string.valid_mobilemin_lenght));
            return false;

        } else if (edtMobileNumber.getText().toString().length() > 14) {

            CommonMethods.customToast(context.getString(R.string.valid_mobilemax_lenght));
            return false;

        } else if (CommonMethods.isEmpty(edtEmail)) {
            CommonMethods.customToast(context.getString(R.string.email));
            return false;
        } else if (!CommonMethods.validateEmail(edtEmail.getText().toString()))
        {
            CommonMethods.customToast(context.getString(R.string.valid_email));
            return false;
        }
        else if (CommonMethods.isEmpty(edtPassword)) {
            CommonMethods.customToast(getString(R.string.enter_password));
            return false;
        }
        else if (!CommonMethods.validatePassword(edtPassword.getText().toString())) {
            CommonMethods.customToast(context.getString(R.string.pwd_invalid));
            return false;
        }
        else if (CommonMethods.isEmpty(edtConfirmPassword)) {
            CommonMethods.customToast(getString(R.string.confirmenter_password));
            return false;
        } else if (!edtPassword.getText().toString().equals(edtConfirmPassword.getText().toString())) {
            CommonMethods.customToast(getString(R.string.password_match_validation));
            return false;
        } else if (!cbTermsCondition.isChecked()) {
            CommonMethods.customToast(getString(R.string.aggree_terms));
            return false;
        }
        return true;
    }

    @Subscribe
    @Override
    public void onEvent(final EventObject eventObject) {
        // A null event is ignored and leaves the progress bar showing.
        if (eventObject == null)
            return;
        // EventBus by default delivers on the posting thread, which may be a background requester,
        // so view work is moved to the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Every event hides the progress bar, whichever request it belongs to.
                CommonUtil.hideProgressBar(progressBar);
                onHandleBaseEvent(eventObject);
                BaseResponse baseResponse;
                try {
                    // If the payload is not a BaseResponse, the catch below skips the switch; the
                    // progress bar and base handling have already run.
                    baseResponse = (BaseResponse) eventObject.getObject();
                    switch (eventObject.getId()) {

                        case EventConstant.SIGN_UP_SUCCESS:
                            LogManager.d(TAG, "signup  success");
                            // Moves on only when no profile comes back and both email and SMS OTP
                            // values are present. Any other success response leaves the user on
                            // this screen.
                            if (baseResponse.getResponse_data().getProfile() == null && baseResponse.getResponse_data().getEmail_otp() != null && baseResponse.getResponse_data().getSms_otp() != null)
                                ((BaseActivity) context).changeFragment(MobileVerifyFragment.newInstance(context, request, baseResponse.getResponse_data()), "register_frag");
                            break;

                        case EventConstant.SUB_ADMIN_SUCCESS:
                            LogManager.d(TAG, "signup  success");
                             // Replaces any earlier list. Without the emptiness check, get(0)
                             // would throw on an empty list.
                             subadminlistArrayList=baseResponse.getResponse_data().getSubadminlist();
                             // The first sub-admin is preselected when the list has one.
                             if (!subadminlistArrayList.isEmpty()) {
                                 subadmin_id=subadminlistArrayList.get(0).getId();
                                 tv_id.setText(subadminlistArrayList.get(0).getName());
                             }
                            break;

                        case EventConstant.SIGN_UP_ERROR:
                            LogManager.d(TAG, "login error");
                            // Sign-up errors show a toast, while sub-admin errors below show a
                            // dialog with an OK button.
                            CommonMethods.customToast(baseResponse.getResponse_msg());
                            break;
                        case EventConstant.SUB_ADMIN_ERROR:
                            LogManager.d(TAG, "login error");
                            DialogUtil.showOkButtonDialog(context, getString(R.string.error), baseResponse.getResponse_msg());
                            break;

                    }
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The pick and capture results each start UCrop, whose result comes back here as
        // REQUEST_CROP.
        switch (requestCode) {
            case Crop.REQUEST_PICK: // image picked from the gallery
                LogManager.d(TAG, "onActivityResult Request pick");
                if (resultCode == Activity.RESULT_OK) {
                    LogManager.d(TAG, "onActivityResult Request pick success");
                    // A cancelled pick shows a toast, but a cancelled capture below is silently
                    // ignored.
                    pickImageFromGallery(data.getData());
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    Toast.makeText(context, "User cancelled image pick", Toast.LENGTH_SHORT).show();
                }
                break;
            case Crop.REQUEST_CAPTURE: // image captured with the camera
                LogManager.d(TAG, "onActivityResult Request capture");
                if (resultCode == Activity.RESULT_OK) {
                    LogManager.d(TAG, "onActivityResult request capture success");
                    captureImageFromCamera();
                }
                break;
            case UCrop.REQUEST_CROP: //after get result from any of pick or capture
                LogManager.d(TAG, "onActivityResult Request crop success");
                handleCrop(resultCode, data);
                break;
        }

    }

    private void pickImageFromGallery(Uri data) {

        // Gets a file path for the picked URI, passes it through CameraUtil's rotation step, then
        // copies the image to a new file.
        String originalFilePath = CameraUtil.rotateImageIfRequired(ImageUtil.getPath(context, data));

        File croppedFile = FileUtil.copyImageFile(context, data, originalFilePath);
        Uri desUri = Uri.fromFile(croppedFile);
        // Crops from the original URI into the copied file, and starts UCrop on the activity.
        UCrop.of(data, desUri)
                .start(getActivity());
    }

    private void captureImageFromCamera() {
        final Uri lastUri = CameraUtil.getLastImageUri();

        // Copies the last camera image into mFileTemp's path, which then becomes the crop
        // destination.
        File croppedFile = FileUtil.copyImageFile(context, lastUri, mFileTemp.getPath());
        Uri destinationUri = Uri.fromFile(croppedFile);
        UCrop.of(lastUri, destinationUri)
                .start(getActivity());
    }

    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            // The crop output URI is kept in memory and also saved as "userphoto", so it survives
            // until the login link removes it.
            final Uri resultUri = UCrop.getOutput(result);
            imageUri = resultUri;
            SharedPreferences.Editor sharedPrefEditor = context.getSharedPreferences
                    ("myprefs", Context.MODE_PRIVATE).edit();
            sharedPrefEditor.putString("userphoto", resultUri.getPath());
            sharedPrefEditor.commit();
            GlideUtil.loadImageCirculer(context, ivUserImage, resultUri);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // A result that is neither OK nor an error, such as a cancel, changes nothing.
            final Throwable cropError = UCrop.getError(result);
            Toast.makeText(context, cropError.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStoragePermissionGranted() {
        LogManager.d(TAG, "Storage permission granted");
        // Starts the gallery pick, whose result returns as Crop.REQUEST_PICK.
        Crop.pickImage(getActivity());
    }

    @Override
    public void onStoragePermissionDenied() {
        LogManager.d(TAG, "Storage permission denied");
    }


    @Override
    public void onSelectCountry(String name, String code, String dialCode) {
        // Changes only the label; the request still sends "+1".
        tvCC.setText(dialCode);
    }

    @Override
    public void onAllCameraStoragePermissionGroupGranted() {
        LogManager.d(TAG, "Camera permission granted");
        // Starts the camera, whose result returns as Crop.REQUEST_CAPTURE.
        Crop.captureImage(getActivity());
    }

    @Override
    public void onCameraStoragePermissionGroupDenied() {

    }

    @Override
    public void itemSubAdminTextData(Subadminlist subadminlist) {
         // Overrides any preselected first entry, so the last pick is the one sent with sign-up.
         this.subadminlist=subadminlist;
         subadmin_id=subadminlist.getId();
         tv_id.setText(subadminlist.getName());
    }

}
