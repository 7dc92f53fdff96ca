/*
 * Builds the settings list at runtime rather than in the layout. After binding, onViewCreated
 * inflates one item_settings row per PageFragment.PageType value, in enum order, and appends a
 * final reset password row. Each row's click replaces this screen with the matching fragment
 * through replaceFragment. onResume sets the toolbar title again whenever the screen returns.
 */
package evberia.seeker.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import evberia.seeker.R;
import evberia.seeker.activity.BaseActivity;
import evberia.seeker.activity.MainActivity;
import evberia.seeker.eventbus.EventObject;

import org.greenrobot.eventbus.Subscribe;

/**
 * Drawer screen listing one row for each text page (PageFragment.PageType) and a row to change
 * the password.
 */
public class SettingsFragment extends BaseFragment {

    public static String TAG = SettingsFragment.class.getName();

    @BindView(R.id.ll_settings)
    LinearLayout llSettings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come first, since addRow writes into llSettings.
        ButterKnife.bind(this, view);

        // A new PageType value gets a row automatically; getPageTitle needs a case for it, or the
        // row shows the terms title.
        for (final PageFragment.PageType pageType : PageFragment.PageType.values()) {
            addRow(getPageTitle(pageType), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pageType is final per iteration, so each listener opens its own page, marked
                    // as opened from settings with OpenType.SETTINGS.
                    replaceFragment(PageFragment.getInstance(pageType, PageFragment.OpenType.SETTINGS), PageFragment.TAG);
                }
            });
        }
        // Added after the loop, so the reset password row is always last.
        addRow(getString(R.string.reset_password), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replaceFragment(new ResetPasswordFragment(), ResetPasswordFragment.TAG);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from a page shows the drawer icon again, as on the other drawer screens.
        if (context instanceof BaseActivity) {
            ((MainActivity) context).setToolbarTitle(getString(R.string.title_settings), true);
            ((MainActivity) context).setBackVisibility(false);
        }
    }

    private void addRow(String title, View.OnClickListener listener) {
        // Inflated with llSettings as parent but not attached, so the row gets that parent's
        // layout params; addView attaches it. The root of item_settings has to be a TextView or
        // this cast fails.
        TextView row = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_settings, llSettings, false);
        row.setText(title);
        row.setOnClickListener(listener);
        llSettings.addView(row);
    }

    /**
     * The same titles PageFragment shows in the toolbar for each page.
     */
    private String getPageTitle(PageFragment.PageType pageType) {
        // Any value without its own case, TERM_AND_CONDITION included, falls to the default and
        // gets the terms title.
        switch (pageType) {
            case PRIVACY_POLICY:
                return getString(R.string.title_privacy_policy);
            case HELP:
                return getString(R.string.title_help);
            case SUPPORT:
                return getString(R.string.txt_contact_us);
            case ABOUT_US:
                return getString(R.string.title_about_us);
            default:
                return getString(R.string.title_terms_and_conditions);
        }
    }

    /**
     * No event handling on this screen; any event received here does nothing.
     */
    @Override
    @Subscribe
    public void onEvent(EventObject eventObject) {

    }
}
