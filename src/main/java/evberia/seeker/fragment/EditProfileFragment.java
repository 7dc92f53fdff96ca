/*
 * Shows the cached user profile on an edit screen and, once Edit is pressed, sends the changed
 * name, last name, mobile number, email and cropped picture through EditProfileRequester on the
 * background executor. A separate bottom sheet picks an image or video, or takes a photo, uploads
 * it to S3 with Cognito identity-pool credentials, and passes the object URL and the chosen name
 * on to AWSRequester. Requester outcomes reach onEvent through EventBus, which hides the progress
 * bar and shows dialogs on the UI thread. The clickItemType field is set before each permission
 * request and decides what onAllCustomPermissionGroupGranted launches, and the request code
 * decides how onActivityResult treats the returned media. When the fetched profile has no Cognito
 * username, onEvent signs up a Cognito user with random credentials and stores its session tokens
 * in BMSPrefs, where the uploads read the IdToken.
 */
package evberia.seeker.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import evberia.seeker.R;
import evberia.seeker.activity.BaseActivity;
import evberia.seeker.activity.LoginActivity;
import evberia.seeker.activity.MainActivity;
import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.listener.CountryPickerListener;
import evberia.seeker.manager.LogManager;
import evberia.seeker.manager.UserManager;
import evberia.seeker.model.datamodel.UserProfile;
import evberia.seeker.model.request.AWSRequest;
import evberia.seeker.model.request.BaseRequest;
import evberia.seeker.model.request.SignInRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.model.response.ResponseData;
import evberia.seeker.permission.PermissionRequest;
import evberia.seeker.permission.PermissionRequestHandler;
import evberia.seeker.permission.PermissionsUtil;
import evberia.seeker.prefrences.EvbeRiaPreferencesManager;
import evberia.seeker.requester.AWSRequester;
import evberia.seeker.requester.BackgroundExecutor;
import evberia.seeker.requester.EditProfileRequester;
import evberia.seeker.requester.GetProfileDataRequester;
import evberia.seeker.util.BMSPrefs;
import evberia.seeker.util.CommonMethods;
import evberia.seeker.util.CommonUtil;
import evberia.seeker.util.DialogUtil;
import evberia.seeker.util.FileUtil;
import evberia.seeker.util.GlideUtil;
import evberia.seeker.util.SoftKeyboardUtil;
import evberia.seeker.webservices.URLConstant;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserAttributes;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.SignUpHandler;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.model.ResponseHeaderOverrides;
import com.quavavel.media.images.CameraUtil;
import com.quavavel.media.images.ImageUtil;
import com.cz.imagelib.Crop;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.net.URL;
import java.security.Security;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * An activity (it extends BaseActivity) that takes country-picker and permission callbacks;
 * PermissionsUtil routes grant results from onRequestPermissionsResult into the
 * onStoragePermission* and *CustomPermissionGroup* methods below.
 */
public class EditProfileFragment extends BaseActivity implements CountryPickerListener, PermissionRequest.RequestCustomPermissionGroup,
        PermissionRequest.RequestStorage {

    public static final String TAG = EditProfileFragment.class.getName();
    /**
     * Request code for the camera capture that feeds an upload; onActivityResult matches it in its
     * switch, so it must differ from the crop library's request codes handled there.
     */
    private static final int REQUEST_CODE_TAKE_PICTURE_AWS = 1005;
    public static final int REQUEST_CHECK_SETTINGS = 500;
    private static final String KEY_OPEN_TYPE = "open_type";
    /**
     * ButterKnife fills these view fields in onCreate; they are null until ButterKnife.bind runs.
     */
    @BindView(R.id.rl_progress_bar)
    RelativeLayout progressBar;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.edt_lastName)
    EditText edtLastName;
    @BindView(R.id.edt_mobile_number)
    EditText edtMobileNumber;
    @BindView(R.id.edt_email)
    EditText edtEmail;
    @BindView(R.id.img_userimage)
    ImageView user_image;
    @BindView(R.id.tv_cc)
    TextView tvCC;
    @BindView(R.id.ll_country_code)
    LinearLayout llCountryCode;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    /**
     * Set by handleCrop to the UCrop output after a successful crop; while null, Save sends no
     * picture.
     */
    private Uri imageUri = null;
    // Where the camera writes a document image for upload; kept apart from imageUri, the new
    // profile picture that Save sends.
    private Uri awsImageUri = null;
    /**
     * Request codes for the gallery image and video picks; onActivityResult checks them only when
     * the result carries an intent.
     */
    int AWS_IMAGE_REQUEST_CODE = 123;
    int AWS_VIDEO_REQUEST_CODE = 124;

    /**
     * Set to this activity in onCreate and used by dialogs, preferences and Cognito callbacks; it
     * is assigned after getProfileData and setDefaultView run.
     */
    Context context;
    /**
     * Which action started the pending permission request; stays null until the user taps an
     * option, and then no branch in onAllCustomPermissionGroupGranted matches. It is also handed
     * to AWSRequester with each upload.
     */
    private ClickItemType clickItemType;
    /**
     * One request object reused for every Save press, so a field set by an earlier save, such as
     * the picture path, stays until a later save overwrites it.
     */
    private SignInRequest changedProfile = new SignInRequest(true, true);
    /**
     * Profile cached by UserManager, read once in onCreate; setDefaultView fills the form from it
     * and the uploads build their S3 folder from its seeker id.
     */
    private UserProfile userProfile;

    /**
     * userPool is built at the end of onCreate; cognitoUser is replaced by refreshToken and by the
     * sign-up path in onEvent.
     */
    CognitoUser cognitoUser;
    CognitoUserAttributes userAttributes;
    CognitoUserPool userPool;
    /**
     * The random username made for a Cognito sign-up; kept in a field so the authentication
     * callback can read it later.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window out of screenshots and shows it blank in the recent-apps
        // list.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.fragment_edit_profile);
        // Must run before any bound view is touched, as setDefaultView below does.
        ButterKnife.bind(this);
        SoftKeyboardUtil.hideKeyboard(this);

        // permitAll lifts StrictMode's network-on-main-thread check. uploadWithTransferUtility and
        // videoUpload call S3 on the background executor.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Read before setDefaultView, which dereferences it for every field.
        userProfile = UserManager.getInstance().getUser();
        // Shows the progress bar and queues the profile fetch; onEvent handles
        // GET_PROFILEDATA_SUCCESS or GET_PROFILEDATA_ERROR and hides the bar.
        getProfileData();
        setDefaultView();
        context = this;
        toolbar_title.setVisibility(View.VISIBLE);
        toolbar_title.setText("Edit Profile");

        // Inserts dashes as digits are typed, giving XXX-XXX-XXXX. Typing 5551 reaches length 4,
        // so a dash goes before the last character: 555-1. Typing on to 555-1234 reaches length 8,
        // so a dash goes before the 4: 555-123-4. The setText call fires this watcher again at
        // lengths 5 and 9, which match neither branch, so it does not loop. setSelection puts the
        // cursor back at the end.
        edtMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edtMobileNumber.length() == 4) {
                    StringBuffer stringBuffer = new StringBuffer(edtMobileNumber.getText().toString());
                    edtMobileNumber.setText(stringBuffer.insert(edtMobileNumber.length() - 1, "-").toString());
                    edtMobileNumber.setSelection(edtMobileNumber.getText().length());
                } else if (edtMobileNumber.length() == 8) {
                    StringBuffer stringBuffer = new StringBuffer(edtMobileNumber.getText().toString());
                    edtMobileNumber.setText(stringBuffer.insert(edtMobileNumber.length() - 1, "-").toString());
                    edtMobileNumber.setSelection(edtMobileNumber.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Any delete key press empties the whole field. Deleting one character at a time would let
        // the watcher fire again: removing the 4 from 555-123-4 leaves 555-123- at length 8, which
        // would get a second dash. Returning false lets the EditText still handle the key, now on
        // empty text.
        edtMobileNumber.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    edtMobileNumber.setText("");
                }
                return false;
            }
        });

        // Upper-cases the first letter typed into an empty field. The tag works as a flag: "true"
        // means the next single character is capitalised. The field needs a tag before its first
        // keystroke, since getTag().toString() is called on it. With tag "true", typing a gives A.
        // The tag becomes "false" before setText, so the re-entrant call at length 1 does nothing.
        // Clearing the field sets the tag back to "true".
        edtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edtName.getText().toString().length() == 1 && edtName.getTag().toString().equals("true")) {
                    edtName.setTag("false");
                    edtName.setText(edtName.getText().toString().toUpperCase());
                    edtName.setSelection(edtName.getText().toString().length());
                }
                if (edtName.getText().toString().length() == 0) {
                    edtName.setTag("true");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Same first-letter capitalisation and tag flag as edtName, for the last name.
        edtLastName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (edtLastName.getText().toString().length() == 1 && edtLastName.getTag().toString().equals("true")) {
                    edtLastName.setTag("false");
                    edtLastName.setText(edtLastName.getText().toString().toUpperCase());
                    edtLastName.setSelection(edtLastName.getText().toString().length());
                }
                if (edtLastName.getText().toString().length() == 0) {
                    edtLastName.setTag("true");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The pool uses the client id and secret from URLConstant and the same region as the S3
        // client in the uploads. It is created last, so the form is filled before it exists;
        // refreshToken and the sign-up in onEvent use it.
        userPool = new CognitoUserPool(context, URLConstant.COGNITO_USERPOOLID, URLConstant.COGNITO_CLIENTID, URLConstant.COGNITO_CLIENTSECRET, Regions.US_EAST_2);


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Asks the pool's current user for a session and, on success, stores the access, ID and
     * refresh tokens under the keys the uploads and the sign-up path also use. The credential, MFA
     * and challenge callbacks supply nothing, and failure is ignored, so tokens are saved only
     * when the SDK can produce a session without further input; otherwise the stored tokens stay
     * as they were.
     */
    public void refreshToken() {
        cognitoUser = userPool.getCurrentUser();
        cognitoUser.getSession(new AuthenticationHandler() {
            @Override
            public void onSuccess(CognitoUserSession cognitoUserSession, CognitoDevice cognitoDevice) {
                BMSPrefs.putString(context, "accessToken", cognitoUserSession.getAccessToken().getJWTToken());
                BMSPrefs.putString(context, "IdToken", cognitoUserSession.getIdToken().getJWTToken());
                BMSPrefs.putString(context, "RefreshToken", cognitoUserSession.getRefreshToken().getToken());

            }

            @Override
            public void getAuthenticationDetails(AuthenticationContinuation authenticationContinuation, String username) {
            }

            @Override
            public void getMFACode(MultiFactorAuthenticationContinuation multiFactorAuthenticationContinuation) {
            }

            @Override
            public void authenticationChallenge(ChallengeContinuation challengeContinuation) {
            }

            @Override
            public void onFailure(Exception e) {

            }
        });

    }
    /**
     * Fills the fields from the cached profile and locks the image and country code until Edit is
     * pressed. A stored mobile number of fewer than 7 digits is shown without dashes, and an absent
     * one (0) as an empty field.
     */
    private void setDefaultView() {

        // A 10-digit number 5551234567 gets a dash at 10 - 7 = 3 (555-1234567), then at 11 - 4 =
        // 7, giving 555-123-4567. Setting this text later fires the dash watcher, but only at the
        // final length, which matches neither 4 nor 8.
        String mob = userProfile.getMobile() == 0 ? "" : String.valueOf(userProfile.getMobile());
        StringBuffer stringBuffer = new StringBuffer(mob);
        String mobileNo = mob.length() < 7 ? mob : String.valueOf(stringBuffer.insert(mob.length() - 7, "-"));
        String formattedMobileNo = mob.length() < 7 ? mob : new StringBuffer(mobileNo)
                .insert(mobileNo.length() - 4, "-").toString();
        // Kept disabled until onEditClick enables them.
        user_image.setEnabled(false);
        llCountryCode.setEnabled(false);
        edtName.setText(userProfile.getName());
        edtLastName.setText(userProfile.getLast_name());
        edtMobileNumber.setText(formattedMobileNo);
        edtEmail.setText(userProfile.getEmail());
        // The country code shown always starts as +1; onSelectCountry can change the label.
        tvCC.setText("+1");
        // Loads the stored picture through a URL built by CommonMethods, falling back to the
        // default user drawable.
        GlideUtil.loadImageWithDefaultImage(this, user_image, CommonMethods.getImageUrl(userProfile.getProfile_pic()), R.drawable.user_);


    }

    /**
     * PermissionsUtil turns the grant results into calls on this class's PermissionRequest
     * callbacks.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        LogManager.d(TAG, "onRequestPermissionResult()");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Runs in two stages. The first handles the gallery image and video codes and only runs when
     * an intent came back. The switch then handles the crop, capture, pick and upload-camera
     * codes, whatever the intent.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (intent != null) {
            if (requestCode == AWS_IMAGE_REQUEST_CODE) {
                if (resultCode == Activity.RESULT_OK) {
                    if (intent != null) {
                        // The path is resolved now and captured for the callback. The upload
                        // starts only after the user confirms a file name, and the progress bar
                        // appears only then.
                        final String path = ImageUtil.getPath(this, intent.getData());
                        System.out.println("Image Path : " + path);
                        DialogUtil.fileNameDialog(context, new DialogUtil.AlertDialogInterface.EditTextFileNameDialogListener() {
                            @Override
                            public void onNameClick(String name) {
                                CommonUtil.showProgressBar(progressBar);
                                uploadWithTransferUtility(path, name);
                            }
                        });
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    Toast.makeText(this, "Cancelled", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == AWS_VIDEO_REQUEST_CODE) {
                // This branch does not check resultCode: any returned intent leads to the name
                // dialog and the video upload.
                final String videoPath = ImageUtil.getPath(this, intent.getData());
                DialogUtil.fileNameDialog(context,new DialogUtil.AlertDialogInterface.EditTextFileNameDialogListener() {
                    @Override
                    public void onNameClick(String name) {
                        // call upload video
                        CommonUtil.showProgressBar(progressBar);
                        videoUpload(videoPath, name);

                    }
                });

            }

        }

        switch (requestCode) {
            // UCrop returns here after the crop that pickImageFromGallery or
            // captureImageFromCamera started.
            case UCrop.REQUEST_CROP:
                LogManager.d(TAG, "onActivityResult Request crop success");
                handleCrop(resultCode, intent);
                break;
            // The profile-picture camera capture started by Crop.captureImage; on success the
            // captured image is sent on to cropping.
            case Crop.REQUEST_CAPTURE:
                LogManager.d(TAG, "onActivityResult Request capture");
                if (resultCode == RESULT_OK) {
                    LogManager.d(TAG, "onActivityResult request capture success");
                    captureImageFromCamera();
                }
                break;
            // Gallery pick started by Crop.pickImage from onStoragePermissionGranted; on success
            // the returned data URI is cropped.
            case Crop.REQUEST_PICK:
                LogManager.d(TAG, "onActivityResult Request pick");

                if (resultCode == RESULT_OK) {
                    LogManager.d(TAG, "onActivityResult Request pick success");
                    pickImageFromGallery(intent.getData());
                } else if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this, "User cancelled image pick", Toast.LENGTH_SHORT).show();
                }
                break;
            // The camera returns no data URI for this request. The image is read from awsImageUri,
            // which captureImageForAWSImage set before launching the camera. A cancelled capture
            // removes the empty entry made for it and uploads nothing.
            case REQUEST_CODE_TAKE_PICTURE_AWS:
                LogManager.d(TAG, "onActivityResult Request crop success");
                if (resultCode != RESULT_OK) {
                    if (awsImageUri != null) {
                        getContentResolver().delete(awsImageUri, null, null);
                    }
                    break;
                }
                // The file name dialog must be confirmed before the upload starts; the path is
                // resolved beforehand so the callback can use it.
                final String imagePathAWS = ImageUtil.getPath(context, awsImageUri);
                DialogUtil.fileNameDialog(context, new DialogUtil.AlertDialogInterface.EditTextFileNameDialogListener() {
                    @Override
                    public void onNameClick(String fileName) {
                        CommonUtil.showProgressBar(progressBar);
                        uploadWithTransferUtility(imagePathAWS, fileName);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Uploads the file on the background executor to the bucket under a time-stamped key, then
     * hands the object URL and the name the user chose to AWSRequester. An exception from the S3
     * calls is posted as a failed upload (event 63), which hides the progress bar.
     */
    public void uploadWithTransferUtility(final String imagePath, final String fileName) {
        // Hides the keyboard left open by the name dialog; the network work then runs off the UI
        // thread on the executor.
        SoftKeyboardUtil.hideKeyboard(this);
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A new provider for each upload trades the IdToken that refreshToken or the
                    // sign-up path stored in BMSPrefs for AWS credentials from the identity pool.
                    CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                            getApplicationContext(),
                            URLConstant.AWS_IDENTITY_POOL_ID,
                            Regions.US_EAST_2);

                    Map<String, String> logins = new HashMap<String, String>();
                    logins.put("cognito-idp.us-east-2.amazonaws.com/USER_POOL_ID", BMSPrefs.getString(EditProfileFragment.this, "IdToken"));


                    credentialsProvider.setLogins(logins);


                    AmazonS3Client amazonS3Client = new AmazonS3Client(credentialsProvider);


                    // Security.setProperty changes a process-wide Java security setting, not one
                    // scoped to this client.
                    Security.setProperty(URLConstant.AWS_NETWORKADDRESS, "60");
                    amazonS3Client.setRegion(Region.getRegion(Regions.US_EAST_2));
                    amazonS3Client.setEndpoint(URLConstant.AWS_BASE_URL);
                    // The ACL result is not kept; the call makes a request with these credentials
                    // and endpoint before the upload, and any exception it throws goes to the
                    // catch below.
                    amazonS3Client.getBucketAcl(URLConstant.AWS_PACKEGE_NAME);
                    final String outputImagePath;
                    final String AWS_IMAGE_FORMAT = ".jpg";
                    // The key is the seeker folder plus a second-resolution timestamp, for example
                    // seeker_42/yyyyMMdd_HHmmss.jpg. Two uploads by the same seeker within one
                    // second get the same key, so the second put replaces the first object.
                    final String AWS_DIRECTORY = "seeker_" + userProfile.getSeeker_id() + "/";
                    final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
                    final String timeStamp = dateFormat.format(new Date());
                    outputImagePath = AWS_DIRECTORY + timeStamp + AWS_IMAGE_FORMAT;
                    // putObject blocks until the whole file is sent, so it runs here on the
                    // executor thread.
                    amazonS3Client.putObject(new PutObjectRequest(URLConstant.AWS_PACKEGE_NAME, outputImagePath, new File(imagePath)));
                    ResponseHeaderOverrides override = new ResponseHeaderOverrides();
                    override.setContentType("image/jpeg");
                    String BUCKET_NAME = URLConstant.AWS_PACKEGE_NAME;
                    String secure_file_download_name = "image";
                    GeneratePresignedUrlRequest generatePresignedUrlRequest =
                            new GeneratePresignedUrlRequest(BUCKET_NAME, secure_file_download_name);
                    URL presignedUrl = amazonS3Client.generatePresignedUrl(generatePresignedUrlRequest);
                    // getUrl gives the object's full URL; replace strips a fixed prefix from it.
                    // Any URL that doesn't start with that exact prefix passes through whole.
                    String getUrl = String.valueOf(amazonS3Client.getUrl(URLConstant.AWS_PACKEGE_NAME, outputImagePath));
                    getUrl = getUrl.replace("https://s3-us-east-2.amazonaws.com//media-bucket.example/", "");

                    // The name typed in the dialog gets the extension appended: passport becomes
                    // passport.jpg.
                    String file_name = fileName + AWS_IMAGE_FORMAT;

                    Log.d("url", String.valueOf(presignedUrl));
                    // AWSRequester is queued on the same executor with the stripped URL, the file
                    // name and the current clickItemType.
                    BackgroundExecutor.getInstance().execute(new AWSRequester(getAWSRequestData(getUrl, file_name), clickItemType));
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getDefault().post(new EventObject(EventConstant.AWS_ERROR, getString(R.string.somethingWrong)));
                }
            }
        });
    }

    /**
     * Same flow as uploadWithTransferUtility, but for video. The key ends in ".mpeg", for example
     * "seeker_<seeker id>/<yyyyMMdd_HHmmss>.mpeg", and the display name gets ".mpeg" appended. A
     * failure is posted as event 103, the video upload error.
     */
    public void videoUpload(final String videoPath, final String fileName) {
        SoftKeyboardUtil.hideKeyboard(this);
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                            getApplicationContext(),
                            URLConstant.AWS_IDENTITY_POOL_ID,
                            Regions.US_EAST_2);

                    Map<String, String> logins = new HashMap<String, String>();
                    logins.put("cognito-idp.us-east-2.amazonaws.com/USER_POOL_ID", BMSPrefs.getString(EditProfileFragment.this, "IdToken"));


                    credentialsProvider.setLogins(logins);


                    AmazonS3Client amazonS3Client = new AmazonS3Client(credentialsProvider);


                    Security.setProperty(URLConstant.AWS_NETWORKADDRESS, "60");
                    amazonS3Client.setRegion(Region.getRegion(Regions.US_EAST_2));
                    amazonS3Client.setEndpoint(URLConstant.AWS_BASE_URL);
                    amazonS3Client.getBucketAcl(URLConstant.AWS_PACKEGE_NAME);
                    final String outputImagePath;
                    final String AWS_VIDEO_FORMAT = ".mpeg";
                    final String AWS_DIRECTORY = "seeker_" + userProfile.getSeeker_id() + "/";
                    final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
                    final String timeStamp = dateFormat.format(new Date());
                    outputImagePath = AWS_DIRECTORY + timeStamp + AWS_VIDEO_FORMAT;
                    // The video file is sent under the .mpeg key in one blocking call on the
                    // executor thread.
                    amazonS3Client.putObject(new PutObjectRequest(URLConstant.AWS_PACKEGE_NAME, outputImagePath, new File(videoPath)));
                    ResponseHeaderOverrides override = new ResponseHeaderOverrides();
                    override.setContentType("video/MPEG");
                    String BUCKET_NAME = URLConstant.AWS_PACKEGE_NAME;
                    String secure_file_download_name = "image";
                    GeneratePresignedUrlRequest generatePresignedUrlRequest =
                            new GeneratePresignedUrlRequest(BUCKET_NAME, secure_file_download_name);
                    URL presignedUrl = amazonS3Client.generatePresignedUrl(generatePresignedUrlRequest);
                    String getUrl = String.valueOf(amazonS3Client.getUrl(URLConstant.AWS_PACKEGE_NAME, outputImagePath));
                    // The same fixed prefix is stripped as for images before the URL is sent on.
                    getUrl = getUrl.replace("https://s3-us-east-2.amazonaws.com//media-bucket.example/", "");

                    String file_name = fileName + AWS_VIDEO_FORMAT;

                    Log.d("VIDEO url", String.valueOf(presignedUrl));
                    // The video goes to the same AWSRequester as images; only the key and the name
                    // extension differ.
                    BackgroundExecutor.getInstance().execute(new AWSRequester(getAWSRequestData(getUrl, file_name), clickItemType));
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getDefault().post(new EventObject(EventConstant.AWS_VIDEO_ERROR, getString(R.string.somethingWrong)));
                }
            }
        });
    }


    /**
     * Packs the stripped S3 URL and the display file name, extension included, into the request
     * AWSRequester sends.
     */
    private AWSRequest getAWSRequestData(String s3_url, String filename) {
        AWSRequest awsRequest = new AWSRequest();
        awsRequest.setS3_url(s3_url);
        awsRequest.setFile_name(filename);
        return awsRequest;
    }

    /**
     * Resolves the picked URI to a path, passes it through CameraUtil.rotateImageIfRequired,
     * copies it with FileUtil and starts UCrop with the copy as the crop destination; the result
     * returns under UCrop.REQUEST_CROP.
     */
    private void pickImageFromGallery(Uri uri) {
        String imagePath = CameraUtil.rotateImageIfRequired(ImageUtil.getPath(context, uri));
        UCrop.of(uri, Uri.fromFile(FileUtil.copyImageFile(context, uri, imagePath)))
                .start(this);
    }

    /**
     * Same crop pipeline as a gallery pick, with the source taken from CameraUtil's last captured
     * image URI, not from the result intent.
     */
    private void captureImageFromCamera() {
        Uri lastImageUri = CameraUtil.getLastImageUri();
        String imagePath = CameraUtil.rotateImageIfRequired(ImageUtil.getPath(context, lastImageUri));

        UCrop.of(lastImageUri, Uri.fromFile(FileUtil.copyImageFile(context, lastImageUri, imagePath)))
                .start(this);
    }

    /**
     * A successful crop sets imageUri and shows a circular preview. On cancel imageUri is left
     * alone, so an earlier successful crop is still the one Save sends.
     */
    private void handleCrop(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            imageUri = UCrop.getOutput(data);
            GlideUtil.loadImageCirculer(context, user_image, imageUri);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            Toast.makeText(context, UCrop.getError(data).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reached from the gallery option of the profile-picture dialog; the pick result returns as
     * Crop.REQUEST_PICK.
     */
    @Override
    public void onStoragePermissionGranted() {
        LogManager.d(TAG, "Storage permission granted");
        Crop.pickImage(this);
    }

    @Override
    public void onStoragePermissionDenied() {
        LogManager.d(TAG, "Storage permission denied");
    }

    /**
     * Dispatches on clickItemType: USER_IMAGE opens the profile-picture camera, the UPLOAD_AWS_*
     * values open a picker or the camera for an upload, and null matches nothing.
     */
    @Override
    public void onAllCustomPermissionGroupGranted() {
        LogManager.d(TAG, "Camera permission granted");
        if (ClickItemType.USER_IMAGE.equals(clickItemType)) {
            Crop.captureImage(this);
        } else if (ClickItemType.UPLOAD_AWS_IMAGE.equals(clickItemType)) {
            Intent galleryIntent = new Intent(Intent.ACTION_PICK);
            galleryIntent.setType("image/*");
            galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(galleryIntent, AWS_IMAGE_REQUEST_CODE);
        } else if (ClickItemType.UPLOAD_AWS_VIDEO.equals(clickItemType)) {


            // A GET_CONTENT intent for any video type, wrapped in a chooser titled Select Video;
            // the result returns under AWS_VIDEO_REQUEST_CODE.
            Intent intent = new Intent();
            intent.setType("video/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Video"),
                    AWS_VIDEO_REQUEST_CODE);
        } else if (ClickItemType.UPLOAD_AWS_CAMERA_IMAGE.equals(clickItemType)) {
            captureImageForAWSImage();
        }
    }

    /**
     * Firing take picture intent for the aws
     */
    private void captureImageForAWSImage() {
        // An empty JPEG entry is inserted in MediaStore first and passed as EXTRA_OUTPUT, so the
        // camera writes the full image there; onActivityResult reads or deletes it through
        // awsImageUri.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ContentValues values = new ContentValues(1);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

        // Asks the camera for landscape orientation.
        intent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        awsImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, awsImageUri);
        // The URI grants let the camera app write to and read the inserted entry.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION); // writing the image
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE_AWS);
    }

    /**
     * Shows the progress bar, which onEvent hides on the next event it receives, and queues the
     * profile fetch.
     */
    private void getProfileData() {
        CommonUtil.showProgressBar(progressBar);
        BackgroundExecutor.getInstance().execute(new GetProfileDataRequester(getRequestData()));
    }

    private BaseRequest getRequestData() {
        return new BaseRequest(false, true, false, false);
    }

    @Override
    public void onCustomPermissionGroupDenied() {
        LogManager.d(TAG, "Camera permission denied");
    }

    /**
     * Enables every field and shows Save. Each requestFocus call moves focus on in turn, so
     * edtEmail, called last, keeps it.
     */
    @OnClick(R.id.ll_edit)
    public void onEditClick() {
        user_image.setEnabled(true);
        llCountryCode.setEnabled(true);
        edtEmail.setEnabled(true);
        edtName.setEnabled(true);
        edtLastName.setEnabled(true);
        edtMobileNumber.setEnabled(true);
        btnSave.setVisibility(View.VISIBLE);
        edtName.requestFocus();
        edtLastName.requestFocus();
        edtMobileNumber.requestFocus();
        edtEmail.requestFocus();
    }

    @OnClick(R.id.rl_user_image_container)
    public void onChangeImageClick() {
        LogManager.d(TAG, "on profile pic clicked");
        clickItemType = ClickItemType.USER_IMAGE;
        DialogUtil.openChooseMediaDialog(context, new DialogUtil.AlertDialogInterface.OpenCameraDialogListener() {
            @Override
            public void onCameraClick() {
                LogManager.d(TAG, "on Camera click");
                // The camera choice asks for storage and camera together; a full grant reaches
                // onAllCustomPermissionGroupGranted.
                PermissionRequestHandler.requestCustomPermissionGroup(EditProfileFragment.this, "", Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            }

            @Override
            public void onGalleryClick() {
                LogManager.d(TAG, "on Gallary click");

                // The gallery choice asks for storage only; a grant reaches
                // onStoragePermissionGranted.
                PermissionRequestHandler.requestStorage(EditProfileFragment.this, "");
            }
        });
    }

    @OnClick(R.id.btn_save)
    public void onSaveProfileClick() {
        // Checks run in order (name, last name, mobile, country code, empty email, email format),
        // and the first failure shows a toast and returns before any request is sent.
        String seeker_name = edtName.getText().toString().trim();
        String seeker_lastname = edtLastName.getText().toString().trim();
        // Removes whitespace, parentheses and dashes: 555-123-4567 becomes 5551234567.
        String mobNum = edtMobileNumber.getText().toString().replaceAll("[\\s()-]+", "");
        String email = edtEmail.getText().toString().trim();
        String country_code = tvCC.getText().toString().trim();

        if (TextUtils.isEmpty(seeker_name)) {
            CommonMethods.customToast("Name can't be blank");
            return;
        } else if (TextUtils.isEmpty(seeker_lastname)) {
            CommonMethods.customToast("LastName can't be blank");
            return;
        } else if (TextUtils.isEmpty(mobNum)) {
            CommonMethods.customToast("Mobile Number can't be blank");
            return;
        } else if (TextUtils.isEmpty(country_code)) {
            CommonMethods.customToast("CC can't be blank");
            return;
        } else if (TextUtils.isEmpty(email)) {
            CommonMethods.customToast("Email ID can't be blank");
            return;
        } else if (!CommonMethods.isValidEmail(email)) {
            CommonMethods.customToast("Email ID not valid");
            return;
        } else if (seeker_name != null && mobNum != null && email != null && country_code != null && seeker_lastname != null) {
            // Reached whenever every check above passes; the values go into the reused
            // changedProfile.
            changedProfile.setName(seeker_name);
            changedProfile.setLastname(seeker_lastname);
            changedProfile.setMobile(mobNum);
            changedProfile.setEmail(email);
            // The country code sent is always +1; the tvCC text only has to be non-empty to pass
            // the check above.
            changedProfile.setCountry_code("+1");
        }

        // imageUri is set only after a successful crop. Otherwise the existing picture is left
        // untouched.
        if (imageUri != null) {
            // imageUri comes from Uri.fromFile, so getPath gives the local file path of the
            // cropped image.
            changedProfile.setProfile_pic(imageUri.getPath());
        }
        CommonUtil.showProgressBar(progressBar);
        // onEvent hides this progress bar on the next event it receives and shows the save result.
        BackgroundExecutor.getInstance().execute(new EditProfileRequester(changedProfile));
    }


    /**
     * Opens the upload bottom sheet, not the profile-picture chooser.
     */
    @OnClick(R.id.ll_change_pic)
    void imageUploadAWS() {
        imageBottomSheet();
    }


    @OnClick({R.id.ll_back})
    @Optional
    void back() {
        LogManager.d(TAG, "onBack click");
        startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * Resolves a content URI to its file path through the DATA column. Returns null when the query
     * yields no cursor, no rows or no DATA column.
     */
    public static String getPath(Context context, Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null) return null;
        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        // The column index is checked first, so the cursor is moved only when a DATA column
        // exists.
        String res = column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
        cursor.close();
        return res;
    }

    /**
     * Set before each permission request and read when it is granted; the value is also handed to
     * AWSRequester with each upload.
     */
    public enum ClickItemType {

        USER_IMAGE, UPLOAD_AWS_IMAGE, UPLOAD_AWS_VIDEO, UPLOAD_AWS_CAMERA_IMAGE;
    }

    /**
     * Null events are ignored. All other handling runs on the UI thread, where the progress bar is
     * hidden for every event, BaseActivity's onHandleBaseEvent sees it, and the switch then shows
     * a dialog by event id.
     */
    @Override
    @Subscribe
    public void onEvent(final EventObject eventObject) {
        LogManager.d(TAG, "onEvent method called");
        if (eventObject == null)
            return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonUtil.hideProgressBar(progressBar);
                onHandleBaseEvent(eventObject);
                try {
                    switch (eventObject.getId()) {
                        case EventConstant.EDIT_PROFILE_ERROR: {
                            LogManager.d(TAG, "login error");
                            BaseResponse baseResponse = (BaseResponse) eventObject.getObject();
                            // For SESSION_NOT_EXIST, OK finishes this screen, clears the login
                            // flag and opens the login screen, while Cancel leaves the screen as
                            // it is. Any other key only shows the message.
                            if (baseResponse.getResponse_key().equals("SESSION_NOT_EXIST")) {

                                DialogUtil.showOkCancelDialog(context,
                                        getString(R.string.txt_message), baseResponse.getResponse_msg(),
                                        new DialogUtil.AlertDialogInterface.TwoButtonDialogClickListener() {
                                            @Override
                                            public void onPositiveButtonClick() {
                                                ((Activity) context).finish();
                                                EvbeRiaPreferencesManager.getInstance().setLogin(false);
                                                startActivity(LoginActivity.createIntent(context));
                                            }

                                            @Override
                                            public void onNegativeButtonClick() {

                                            }
                                        });


                            } else {

                                DialogUtil.showOkButtonDialog(context, getString(R.string.txt_message), baseResponse.getResponse_msg());
                            }
                            break;
                        }

                        case EventConstant.AWS_VIDEO_SUCCESS: {
                            LogManager.d(TAG, "signup  success");
                            DialogUtil.showOkButtonDialog(context, getString(R.string.txt_message), getString(R.string.video_uploaded));
                            break;
                        }
                        // The payload is the message string that videoUpload's catch posted.
                        case EventConstant.AWS_VIDEO_ERROR: {
                            LogManager.d(TAG, "login error");
                            final String response = (String) eventObject.getObject();
                            DialogUtil.showOkButtonDialog(context, getString(R.string.txt_message), response);
                            break;
                        }

                        case EventConstant.AWS_SUCCESS: {
                            LogManager.d(TAG, "signup  success");
                            DialogUtil.showOkButtonDialog(context, getString(R.string.txt_message), getString(R.string.img_uploaded));
                            break;
                        }
                        // The payload is the message string that uploadWithTransferUtility's catch
                        // posted.
                        case EventConstant.AWS_ERROR: {
                            LogManager.d(TAG, "login error");
                            String message = (String) eventObject.getObject();
                            DialogUtil.showOkButtonDialog(context, getString(R.string.txt_message), message);

                            break;
                        }
                        case EventConstant.EDIT_PROFILE_SUCESS: {


                            CommonMethods.customToast("Profile update successfully");

                            break;
                        }

                        // refreshToken runs on every successful fetch. A Cognito sign-up happens
                        // only when the server profile has no Cognito username.
                        case EventConstant.GET_PROFILEDATA_SUCCESS: {

                            ResponseData response = (ResponseData) eventObject.getObject();

                            refreshToken();

                            if (response.getProfile().getCognito_username() == null) {

                                userAttributes = new CognitoUserAttributes();
                                userAttributes.addAttribute("given_name", response.getProfile().getName());
                                // The phone number is +1 followed by the stored digits, so
                                // 5551234567 becomes +15551234567.
                                userAttributes.addAttribute("phone_number", "+1" + response.getProfile().getMobile());
                                userAttributes.addAttribute("email", response.getProfile().getEmail());
                                userId = UUID.randomUUID().toString();
                                // The password is a second random UUID, not one made from the
                                // user name; the suffix meets the pool's character rules.
                                final String password = UUID.randomUUID().toString() + "@A123";

                                // The username is the new userId; the pool may ask for
                                // confirmation depending on its settings, and
                                // signUpConfirmationState is not checked before signing in.
                                userPool.signUpInBackground(userId,
                                        password,
                                        userAttributes,
                                        null,
                                        new SignUpHandler() {
                                            @Override
                                            public void onSuccess(CognitoUser user, boolean signUpConfirmationState,
                                                                  CognitoUserCodeDeliveryDetails cognitoUserCodeDeliveryDetails) {

                                                // The session request runs right after sign-up; when
                                                // the SDK needs credentials,
                                                // getAuthenticationDetails supplies the new userId
                                                // and password.
                                                cognitoUser = userPool.getUser();
                                                cognitoUser.getSession(new AuthenticationHandler() {
                                                    @Override
                                                    public void onSuccess(CognitoUserSession cognitoUserSession, CognitoDevice cognitoDevice) {

                                                        Log.d("loginSussess", "session received");
                                                        // The tokens are stored under the same keys
                                                        // refreshToken writes, so the uploads' identity-pool
                                                        // login uses this new user's IdToken.
                                                        BMSPrefs.putString(context, "accessToken", cognitoUserSession.getAccessToken().getJWTToken());
                                                        BMSPrefs.putString(context, "IdToken", cognitoUserSession.getIdToken().getJWTToken());
                                                        BMSPrefs.putString(context, "RefreshToken", cognitoUserSession.getRefreshToken().getToken());


                                                    }

                                                    @Override
                                                    public void getAuthenticationDetails(AuthenticationContinuation authenticationContinuation, String username) {
                                                        // The username and password are saved so they match
                                                        // the ones used at sign-up, which HomeFragment signs
                                                        // in with later.
                                                        AuthenticationDetails authenticationDetails = new AuthenticationDetails(userId, password, null);
                                                        BMSPrefs.putString(context, "userId", userId);
                                                        BMSPrefs.putString(context, "pwd", password);
                                                        authenticationContinuation.setAuthenticationDetails(authenticationDetails);
                                                        // continueTask resumes the sign-in with these
                                                        // details; onSuccess or onFailure above follows.
                                                        authenticationContinuation.continueTask();

                                                    }

                                                    @Override
                                                    public void getMFACode(MultiFactorAuthenticationContinuation multiFactorAuthenticationContinuation) {

                                                    }

                                                    @Override
                                                    public void authenticationChallenge(ChallengeContinuation challengeContinuation) {

                                                    }

                                                    @Override
                                                    public void onFailure(Exception e) {
                                                        // A failed sign-in is only logged; any userId and
                                                        // pwd already saved stay in BMSPrefs.
                                                        Log.d("loginFaild", e.toString());
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onFailure(Exception e) {
                                                // A failed sign-up is only logged, and no tokens are
                                                // stored.
                                                Log.d("signUpFaild", e.toString());

                                            }
                                        });
                            }


                            break;
                        }

                        // A failed profile fetch offers a logout: OK finishes this screen, clears
                        // the login flag and opens the login screen, while Cancel keeps the form
                        // filled from the cached profile.
                        case EventConstant.GET_PROFILEDATA_ERROR: {
                            final String response = (String) eventObject.getObject();
                            DialogUtil.showOkCancelDialog(context,
                                    getString(R.string.txt_message), response,
                                    new DialogUtil.AlertDialogInterface.TwoButtonDialogClickListener() {
                                        @Override
                                        public void onPositiveButtonClick() {
                                            ((Activity) context).finish();
                                            EvbeRiaPreferencesManager.getInstance().setLogin(false);
                                            startActivity(LoginActivity.createIntent(context));
                                        }

                                        @Override
                                        public void onNegativeButtonClick() {

                                        }
                                    });
                            break;
                        }
                    }
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void imageBottomSheet() {
        // A new full-width dialog pinned to the bottom is built on each call; each option stores
        // its clickItemType before asking for permission, then dismisses the sheet.
        final Dialog mBottomSheetDialog = new Dialog(context,
                R.style.MaterialDialogSheet);
        mBottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mBottomSheetDialog.setContentView(R.layout.bottom_sheet);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        LinearLayout mLibrary = mBottomSheetDialog
                .findViewById(R.id.view_phoneLibrary);
        LinearLayout mVideo = mBottomSheetDialog
                .findViewById(R.id.view_video);
        LinearLayout mCancel = mBottomSheetDialog
                .findViewById(R.id.view_cancel);
        LinearLayout mCamera = mBottomSheetDialog
                .findViewById(R.id.view_camera_image);
        mLibrary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItemType = ClickItemType.UPLOAD_AWS_IMAGE;
                PermissionRequestHandler.requestCustomStoragePermissionGroup(EditProfileFragment.this, "");
                mBottomSheetDialog.dismiss();
            }
        });
        mCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItemType = ClickItemType.UPLOAD_AWS_CAMERA_IMAGE;
                // Asks for the same storage and camera group as the profile camera; a grant leads
                // to captureImageForAWSImage through onAllCustomPermissionGroupGranted.
                PermissionRequestHandler.requestCustomPermissionGroup(context, "", Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                mBottomSheetDialog.dismiss();
            }
        });
        mVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItemType = ClickItemType.UPLOAD_AWS_VIDEO;
                PermissionRequestHandler.requestCustomStoragePermissionGroup(EditProfileFragment.this, "");
                mBottomSheetDialog.dismiss();

            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });
        mBottomSheetDialog.show();

    }

    @Override
    public void onSelectCountry(String countryName, String countryIsoCode,
                                String dialCode) {
        // Only changes the label; Save checks that it is non-empty but always sends +1.
        tvCC.setText(dialCode);
    }

}
