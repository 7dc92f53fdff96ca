/*
 * Runs the signed-in home screen. It has a navigation drawer whose rows map to fragments shown in
 * the container, a header with the user's name, agency label and photo, and a toolbar that
 * switches between a drawer icon and a back arrow. The static TAG and navItemIndex together
 * describe the current screen: drawer taps set both, and loadFragment builds the fragment from
 * navItemIndex and tags it with TAG. Results of the appointment fetch and logout come back through
 * onEvent, which moves the handling onto the UI thread. At startup the installed version name is
 * compared with one read from the store page, and an update dialog appears when they differ.
 */
package evberia.seeker.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import evberia.seeker.R;
import evberia.seeker.adapter.NavigationAdapter;
import evberia.seeker.enums.Service;
import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.fragment.ActiveServiceCalendarFragment;
import evberia.seeker.fragment.BaseFragment;
import evberia.seeker.fragment.CalendarFragment;
import evberia.seeker.fragment.CardListFragment;
import evberia.seeker.fragment.ConsentsFragment;
import evberia.seeker.fragment.EditProfileFragment;
import evberia.seeker.fragment.HomeFragment;
import evberia.seeker.fragment.HomeHealthFragment;
import evberia.seeker.fragment.NewRateReviewFragment;
import evberia.seeker.fragment.RequestServiceCalendarFragment;
import evberia.seeker.fragment.RideHistoryDetailFragment;
import evberia.seeker.fragment.SettingsFragment;
import evberia.seeker.manager.LogManager;
import evberia.seeker.manager.UserManager;
import evberia.seeker.model.datamodel.MenuItem;
import evberia.seeker.model.request.AppointmentRequest;
import evberia.seeker.model.request.BaseRequest;
import evberia.seeker.model.response.ResponseData;
import evberia.seeker.prefrences.EvbeRiaPreferencesManager;
import evberia.seeker.requester.AppointmentRequester;
import evberia.seeker.requester.BackgroundExecutor;
import evberia.seeker.requester.LogoutRequester;
import evberia.seeker.util.BMSPrefs;
import evberia.seeker.util.CommonUtil;
import evberia.seeker.util.DialogUtil;
import evberia.seeker.util.FragmentFactory;
import evberia.seeker.util.GlideUtil;
import evberia.seeker.util.SoftKeyboardUtil;
import evberia.seeker.webservices.URLConstant;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Names the screen currently selected. loadFragment uses it as the fragment tag, and
     * onBackPressed and back compare it with the consents fragment's name. It starts as the home
     * tag to match navItemIndex 0, and because it is static it keeps its value across instances of
     * this activity.
     */
    public static String TAG = HomeFragment.TAG;
    RecyclerView lst_menu_items;
    /**
     * Holds one MenuItem for each entry of the menu string array, in array order. The adapter's
     * row indices are positions in this list.
     */
    List<MenuItem> menu = new ArrayList<>();
    NavigationAdapter navigationAdapter;
    Context context;
    /**
     * Filled from the extras of the latest notification intent in onNewIntent. notificationType
     * later decides which screen onEvent opens.
     */
    private String notificationType, status, appointmentId;
    private TextView user_name, tv_agency;
    private ImageView user_image, img_edt;
    Toolbar toolbar;
    ActionBarDrawerToggle toggle;
    private ActionBar mActionBar;
    private DrawerLayout drawer;
    /**
     * Static, so it can be reached without an instance. It is hidden on resume and on every back
     * action in this class.
     */
    public static ImageView img_menu;
    Dialog dialog;

    /**
     * Set by ButterKnife.bind in onCreate. It is shown while logout runs and hidden on every
     * event.
     */
    @BindView(R.id.rl_progress_bar)
    RelativeLayout progressBar;

    public static Intent createIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    /**
     * A fragment code read by getFragment, not the drawer row. For example, row 3 becomes code 2.
     * Code 0 means home, and on home the back button asks whether to exit.
     */
    public int navItemIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView, because binding looks up rl_progress_bar and iv_back in the
        // inflated layout.
        ButterKnife.bind(this);
        toolbar = findViewById(R.id.toolbar);
        lst_menu_items = findViewById(R.id.lst_menu_items);
        setSupportActionBar(toolbar);
        mActionBar = getSupportActionBar();
        drawer = findViewById(R.id.drawer_layout);
        // Ties the drawer to the toolbar's navigation icon. syncState below draws the icon to
        // match the drawer's current open or closed state.
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        // Must be assigned before setMenuAdapter, which passes context to the adapter and to the
        // layout manager.
        context = this;
        user_image = findViewById(R.id.img_user);
        img_edt = findViewById(R.id.img_edt);
        tv_agency = findViewById(R.id.tv_agency);
        user_name = findViewById(R.id.txt_username);
        img_menu = findViewById(R.id.img_menu);
        // The order matters. The menu is built first, then loadFragment shows home using the
        // starting values navItemIndex 0 and the home TAG. The header is filled next, and last the
        // background version check is started.
        setMenuAdapter();
        loadFragment();
        setUserData();
        getCurrentVersion();
        img_edt.setOnClickListener(this);
        user_image.setOnClickListener(this);
        tv_agency.setOnClickListener(this);
    }

    @Subscribe
    @Override
    public void onEvent(final EventObject eventObject) {
        if (eventObject == null)
            return;
        // Events may be posted from any thread, so all view and fragment work is moved onto the
        // main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hidden for every event, including events this switch does not handle. The shared
                // handling in the base activity then runs before the switch below.
                CommonUtil.hideProgressBar(progressBar);
                onHandleBaseEvent(eventObject);
                switch (eventObject.getId()) {
                    // Appointment details loaded after a notification. The notification type comes from
                    // the last onNewIntent, and it is only set there; a null here would throw.
                    case EventConstant.APPOINTMENT_SUCCESS:
                        ResponseData appointmentData = (ResponseData) eventObject.getObject();
                        // Types other than "request" and "requesty" leave the current screen
                        // unchanged.
                        if (notificationType.equals("request")) {
                            replaceFragment(RideHistoryDetailFragment.getInstance(appointmentData.getTimer_appointment(), Service.REQUEST_SERVICE), RideHistoryDetailFragment.TAG);
                        } else if (notificationType.equals("requesty")) {
                            replaceFragment(NewRateReviewFragment.newInstance(context, appointmentData.getTimer_appointment()), NewRateReviewFragment.TAG);
                        }
                        break;
                    case EventConstant.APPOINTMENT_ERROR:
                        DialogUtil.showOkButtonDialog(context, getString(R.string.error), (String) eventObject.getObject());
                        break;
                    // Finishing after starting the login screen stops back from returning here.
                    case EventConstant.LOGOUT_SUCCESS:
                        startActivity(LoginActivity.createIntent(context));
                        finish();
                        break;
                    case EventConstant.LOGOUT_ERROR:
                        DialogUtil.showOkButtonDialog(context, getString(R.string.error), (String) eventObject.getObject());
                        break;
                }
            }
        });
    }

    /**
     * Nothing is returned here. onEvent is where the APPOINTMENT_SUCCESS and APPOINTMENT_ERROR
     * outcomes are handled.
     */
    public void getAppointment(String id) {
        BackgroundExecutor.getInstance().execute(new AppointmentRequester(getAppointmentData(id)));
    }

    private AppointmentRequest getAppointmentData(String id) {
        AppointmentRequest appointmentRequest = new AppointmentRequest();
        appointmentRequest.setAppointment_id(id);
        return appointmentRequest;

    }

    public void setUserData() {
        // The header is filled only when the user has a name. Otherwise the name, agency and photo
        // keep their layout defaults. The shown name is the first name, a space, then the last
        // name.
        if (UserManager.getInstance().getUser().getName() != null) {
            user_name.setText(UserManager.getInstance().getUser().getName() + " " + UserManager.getInstance().getUser().getLast_name());
            tv_agency.setText(EvbeRiaPreferencesManager.getInstance().getDisplayNameKey());
            // A non-empty picture path is appended to APP_IMAGE_URL and loaded as a circle. A null
            // or empty path shows the default profile icon instead.
            if (UserManager.getInstance().getUser().getProfile_pic() != null && UserManager.getInstance().getUser().getProfile_pic().length() > 0) {
                GlideUtil.loadImageCirculer(MainActivity.this, user_image, URLConstant.APP_IMAGE_URL + UserManager.getInstance().getUser().getProfile_pic());

            } else {
                user_image.setImageDrawable(getResources().getDrawable(R.drawable.ic_profile));
            }
        }
    }

    private void setMenuAdapter() {
        // The fixed row indices in itemSelected assume this array's order.
        String menuName[] = getResources().getStringArray(R.array.menu);
        for (int i = 0; i < menuName.length; i++) {
            menu.add(new MenuItem(menuName[i], false));
        }
        // The array must have at least one entry, or get(0) throws.
        menu.get(0).setSelected(true);
        navigationAdapter = new NavigationAdapter(context, menu, new NavigationAdapter.NavigationSelectedCallback() {
            @Override
            public void itemSelected(int index) {
                // Row 9 asks the user to confirm logout. The request is only sent after OK is
                // pressed. loadFragment below loads HomeFragment behind the dialog, as home, so
                // back after Cancel asks before exiting.
                if (index == 9) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
                    alertDialog.setMessage(R.string.doyouwantlogout);
                    alertDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CommonUtil.showProgressBar(progressBar);
                            BackgroundExecutor.getInstance().execute(new LogoutRequester(getRequestData()));
                        }
                    });
                    alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alertDialog.show();
                    navItemIndex = 0;
                    TAG = HomeFragment.TAG;
                } else if (index == 0) {
                    navItemIndex = 0;
                    TAG = HomeFragment.TAG;
                } else if (index == 1) {
                    navItemIndex = 1;
                    TAG = HomeHealthFragment.TAG;
                } else if (index == 2) {
                    // From this row on, the drawer row and the fragment code differ: row 2 gives 8
                    // (consents), row 3 gives 2, row 4 gives 3, row 5 gives 4, row 6 gives 5, row
                    // 8 gives 7 and row 10 gives 9.
                    navItemIndex = 8;
                    TAG = ConsentsFragment.TAG;
                } else if (index == 3) {
                    navItemIndex = 2;
                    TAG = RequestServiceCalendarFragment.TAG;
                } else if (index == 4) {
                    navItemIndex = 3;
                    TAG = ActiveServiceCalendarFragment.TAG;
                } else if (index == 5) {
                    navItemIndex = 4;
                    TAG = CalendarFragment.TAG;
                } else if (index == 6) {
                    navItemIndex = 5;
                    TAG = CardListFragment.TAG;
                } else if (index == 7) {
                    // The share row reloads home and also opens the system share sheet on top of
                    // it.
                    navItemIndex = 0;
                    TAG = HomeFragment.TAG;
                    shareAPP();
                } else if (index == 8) {
                    navItemIndex = 7;
                    TAG = SettingsFragment.TAG;
                } else if (index == 10) {
                    navItemIndex = 9;
                    TAG = HomeHealthFragment.TAG;
                } else {
                    // Rows above 10 fall back to code 0 but keep whatever TAG was set before.
                    navItemIndex = 0;
                }
                // Every row, including logout and share, reloads a fragment and closes the drawer.
                loadFragment();
                drawer.closeDrawer(GravityCompat.START);
            }
        });

        lst_menu_items.setLayoutManager(new LinearLayoutManager(context));
        lst_menu_items.setAdapter(navigationAdapter);

    }

    private BaseRequest getRequestData() {
        return new BaseRequest(false, true, false, false);
    }

    public void shareAPP() {
        // Sends plain text holding the store link through the system chooser, so the user picks
        // the app to share with.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "Check out the  app on Play store https://play.google.com/store/apps/details?id=evberia.seeker";
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share link using"));
    }

    public void setToolbarTitle(String title, boolean setTitle) {
        // true hides the logo and shows the text title; false does the reverse. A
        // NullPointerException, such as the one thrown when the toolbar is not set yet, is caught
        // and only printed.
        try {
            if (setTitle) {
                toolbar.findViewById(R.id.image_icon).setVisibility(View.GONE);
                ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(title);
                toolbar.findViewById(R.id.toolbar_title).setVisibility(View.VISIBLE);
            } else {
                toolbar.findViewById(R.id.image_icon).setVisibility(View.VISIBLE);
                toolbar.findViewById(R.id.toolbar_title).setVisibility(View.GONE);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Notification taps reach this running activity. Only the "request" and "requesty" kinds fetch
     * the appointment, and onEvent later uses the same notification type to pick the screen.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Overwritten on every new intent, even with null when the extra is missing.
        notificationType = intent.getStringExtra("Notification");
        if (notificationType != null) {
            appointmentId = intent.getStringExtra("appointmentId");
            status = intent.getStringExtra("status");
            if (notificationType.equals("request")) {
                // Both kinds fetch the same appointment; only onEvent tells them apart.
                getAppointment(appointmentId);
            } else if (notificationType.equals("requesty")) {
                getAppointment(appointmentId);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Hidden on every back press, even when the press only closes the drawer.
        img_menu.setVisibility(View.GONE);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // When the drawer is open, back only closes it.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            SoftKeyboardUtil.hideKeyboard(this);
            // On home, back asks before exiting. Confirming calls finishAffinity, which also
            // finishes the activities below this one in the task. On any other screen,
            // FragmentFactory.backWithEmptyStack takes the back step.
            if (navItemIndex == 0) {
                DialogUtil.showOkCancelDialog(context, "Exit", "Do you want to exit the application", new DialogUtil.AlertDialogInterface.TwoButtonDialogClickListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        finishAffinity();
                        ((FragmentActivity) context).finish();
                    }

                    @Override
                    public void onNegativeButtonClick() {

                    }
                });

            } else {
                FragmentFactory.backWithEmptyStack(context);
            }
        }
        // Runs after the navigation above, whichever branch was taken. If the current TAG is the
        // consents fragment's class name and the preference stored under "1" holds "2", the admin
        // ID and display name are cleared.
        if (TAG.equals("evberia.seeker.fragment.ConsentsFragment") && BMSPrefs.getString(context, "1").equals("2")) {
            EvbeRiaPreferencesManager.getInstance().setAdminID("");
            EvbeRiaPreferencesManager.getInstance().setDisplayName("");
        }
    }

    private void loadFragment() {
        // getFragment picks the fragment from navItemIndex and TAG becomes its tag, so callers set
        // both before calling this.
        FragmentFactory.replaceFragmentWithAnim(getFragment(), R.id.container, this, TAG);
    }

    private Fragment getFragment() {
        BaseFragment fragment;
        // Codes 5 and 6 both give the card list, and codes 1 and 9 both give the home-health
        // screen. Any other value, such as 10, gives home. No path in this class sets 6.
        switch (navItemIndex) {
            case 0:
                fragment = new HomeFragment();
                break;
            case 1:
                fragment = new HomeHealthFragment();
                break;
            case 2:
                fragment = new RequestServiceCalendarFragment();
                break;
            case 3:
                fragment = new ActiveServiceCalendarFragment();
                break;
            case 4:
                fragment = new CalendarFragment();
                break;
            case 5:
                fragment = new CardListFragment();
                break;
            case 6:
                fragment = new CardListFragment();
                break;
            case 7:
                fragment = new SettingsFragment();
                break;
            case 8:
                fragment = new ConsentsFragment();
                break;
            case 9:
                fragment = new HomeHealthFragment();
                break;
            default:
                fragment = new HomeFragment();
                break;
        }
        return fragment;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_edt:
                startActivity(new Intent(this, EditProfileFragment.class));
                break;

            case R.id.tv_agency:
                // The agency label opens the same screen as drawer row 10, code 9.
                navItemIndex = 9;
                TAG = HomeHealthFragment.TAG;
                loadFragment();
                drawer.closeDrawer(GravityCompat.START);
                break;

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        img_menu.setVisibility(View.GONE);

    }

    @OnClick(R.id.iv_back)
    @Optional
    void back() {
        LogManager.d(TAG, "on back clicked");
        SoftKeyboardUtil.hideKeyboard(this);
        FragmentFactory.backWithEmptyStack(context);
        // Read again from preferences after popping, so the label shows the currently stored
        // display name.
        tv_agency.setText(EvbeRiaPreferencesManager.getInstance().getDisplayNameKey());
        if (TAG.equals("evberia.seeker.fragment.ConsentsFragment") && BMSPrefs.getString(context, "1").equals("2")) {
            EvbeRiaPreferencesManager.getInstance().setAdminID("");
            EvbeRiaPreferencesManager.getInstance().setDisplayName("");
        }
        // Each calendar fragment's static admin_id first receives what BMSPrefs.putString returns,
        // while "" is stored under "adminId". The next three lines then set each one to ""
        // directly, so all three end as "".
        RequestServiceCalendarFragment.admin_id = BMSPrefs.putString(this, "adminId", "");
        ActiveServiceCalendarFragment.admin_id = BMSPrefs.putString(this, "adminId", "");
        CalendarFragment.admin_id = BMSPrefs.putString(this, "adminId", "");
        RequestServiceCalendarFragment.admin_id = "";
        ActiveServiceCalendarFragment.admin_id = "";
        CalendarFragment.admin_id = "";
        img_menu.setVisibility(View.GONE);
        SoftKeyboardUtil.hideKeyboard(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogManager.d(TAG, "onActivityResult method");
        // Gives the result to whichever fragment currently sits in the container before the base
        // handling runs. Nothing is forwarded when the container is empty.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void setBackVisibility(boolean flag) {
        // true removes the drawer icon, shows the back arrow and locks the drawer closed so a
        // swipe cannot open it. false restores the drawer icon and unlocks the drawer.
        try {
            if (flag) {
                toolbar.setNavigationIcon(null);
                toolbar.findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

            } else {
                toolbar.setNavigationIcon(R.drawable.menu);
                toolbar.findViewById(R.id.iv_back).setVisibility(View.GONE);
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    void replaceFragment(BaseFragment fragment, String tag) {
        // context is this activity once onCreate has run. Before that it is null, so the check
        // fails and nothing happens.
        if (context instanceof BaseActivity) {
            SoftKeyboardUtil.hideKeyboard(this);
            ((BaseActivity) context).changeFragmentWithTag(fragment, tag);
        }
    }

    /**
     * currentVersion comes from the package info. latestVersion is set by the background task and
     * compared in onPostExecute.
     */
    String currentVersion;
    String latestVersion;

    private void getCurrentVersion() {
        PackageManager pm = getPackageManager();
        PackageInfo pInfo = null;

        try {
            pInfo = pm.getPackageInfo(getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        currentVersion = pInfo.versionName;

        // The page is fetched off the main thread, and the comparison runs back on it in
        // onPostExecute.
        new GetLatestVersion().execute();

    }

    private class GetLatestVersion extends AsyncTask<String, String, JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected JSONObject doInBackground(String... params) {

            try {
                //It retrieves the latest version by scraping the content of current version from play store at runtime
                Document doc = Jsoup.connect("https://play.google.com/store/apps/details?id=evberia.seeker").get();
                // Takes the text of the eighth element with class htlgb. Any failure, such as a
                // network error or fewer than eight matches, is caught and leaves latestVersion
                // null.
                latestVersion = doc.getElementsByClass("htlgb").get(7).text();

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The empty JSONObject carries nothing; the result travels in the latestVersion field.
            return new JSONObject();
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            // A null latestVersion shows no dialog. Values are compared ignoring case: "1.0.3"
            // against "1.0.4" shows the dialog, and equal strings do not. The dialog is skipped
            // while the activity is finishing.
            if (latestVersion != null) {
                if (!currentVersion.equalsIgnoreCase(latestVersion)) {
                    if (!isFinishing()) {
                        showUpdateDialog();
                    }
                }
            } else {
                super.onPostExecute(jsonObject);
            }
        }
    }

    private void showUpdateDialog() {
        DialogUtil.versionUpdateDialog(this, getString(R.string.available_new), new DialogUtil.AlertDialogInterface.versionUpdateDialogListener() {
            @Override
            public void onUpdate() {
                // Update opens the store listing through the market scheme. Cancel only closes the
                // dialog.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=evberia.seeker")));
            }

            @Override
            public void onCancel() {

            }
        });
    }

}
