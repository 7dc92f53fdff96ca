/*
 * Shows the signed-in user's badge. On creation it binds the views, reads the profile from
 * UserManager, hides the toolbar title, and fills in the name, seeker id and profile picture. Both
 * the toolbar back icon and the system back key finish the activity, and bus events are only
 * logged.
 */
package evberia.seeker.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import evberia.seeker.R;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.manager.LogManager;
import evberia.seeker.manager.UserManager;
import evberia.seeker.model.datamodel.UserProfile;
import evberia.seeker.util.CommonMethods;
import evberia.seeker.util.GlideUtil;

import org.greenrobot.eventbus.Subscribe;

/**
 * <h>BatchActivity</h>
 * <p>
 * This activity is display user Batch
 */
public class BatchActivity extends BaseActivity {
    public static String TAG = BatchActivity.class.getName();

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.img_userimage)
    ImageView user_image;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvEmployeeId)
    TextView tvEmployeeId;

    /**
     * Read once in onCreate and then used by setDefaultView, so it must be assigned before that
     * call.
     */
    private UserProfile userProfile;

    public BatchActivity() {
    }

    /**
     * create intent to call this class
     *
     * @param context in which this intent object has to be initialize
     * @return Intent instance of batch activity
     */
    public static Intent createIntent(Context context) {
        // No extras are added, because the screen takes all of its data from UserManager.
        return new Intent(context, BatchActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogManager.d(TAG, "onCreate() method");
        setContentView(R.layout.activity_batch);
        ButterKnife.bind(this);
        userProfile = UserManager.getInstance().getUser();
        // INVISIBLE hides the title but keeps its layout space, unlike GONE.
        toolbar_title.setVisibility(View.INVISIBLE);
        setDefaultView();
    }

    private void setDefaultView() {
        tvName.setText(userProfile.getName());
        // The seeker id is passed through String.valueOf because setText with a bare int would be
        // treated as a string resource id.
        tvEmployeeId.setText(String.valueOf(userProfile.getSeeker_id()));
        // ic_profile is passed to the helper as the default image, and the picture URL is built by
        // CommonMethods from the stored profile picture value.
        GlideUtil.loadImageWithDefaultImage(this, user_image, CommonMethods.getImageUrl(userProfile.getProfile_pic()), R.drawable.ic_profile);
    }

    @Override
    @Subscribe
    public void onEvent(EventObject event) {
        LogManager.d(TAG, "onEvent method");
    }

    /***
     * implementation of back button
     */
    @Optional
    @OnClick(R.id.iv_back)
    void back() {
        // Runs only when the layout has an iv_back view; @Optional lets binding skip the view
        // without failing when it is absent.
        LogManager.d(TAG, "onBack click");
        finish();
    }

    @Override
    public void onBackPressed() {
        LogManager.d(TAG, "onBackPressed");
        // Finishes without calling super, so the system back key behaves the same as the toolbar
        // back icon.
        finish();
    }
}
