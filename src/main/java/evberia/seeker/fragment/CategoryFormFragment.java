/*
 * Shows one form page in a WebView and sets the toolbar title to the form's name. getInstance
 * stores the name and url as arguments. onViewCreated binds the views, reads the arguments, sets
 * the title and loads the url. A progress bar is shown when a page starts loading and hidden when
 * it finishes or when progress reaches 100. The fragment ignores every bus event.
 */
package evberia.seeker.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import evberia.seeker.R;
import evberia.seeker.activity.MainActivity;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.util.CommonUtil;

import org.greenrobot.eventbus.Subscribe;

/**
 * Shows one documentation form of an appointment (picked in FormServiceFragment) in a WebView,
 * with the form's name as the toolbar title.
 */
public class CategoryFormFragment extends BaseFragment {

    public static String TAG = CategoryFormFragment.class.getName();
    private static final String KEY_FORM_NAME = "FORM_NAME";
    private static final String KEY_FORM_URL = "FORM_URL";

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.rl_progress_bar)
    RelativeLayout progressBar;

    private String formName;
    private String formUrl;

    public static CategoryFormFragment getInstance(String formName, String formUrl) {
        CategoryFormFragment frag = new CategoryFormFragment();
        Bundle args = new Bundle();
        args.putString(KEY_FORM_NAME, formName);
        args.putString(KEY_FORM_URL, formUrl);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a MainActivity host gets the back arrow; other hosts are left untouched.
        if (context instanceof MainActivity) {
            ((MainActivity) context).setBackVisibility(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_form, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before startWebView, because webView and progressBar are null until
        // then.
        ButterKnife.bind(this, view);

        // Without arguments, formName and formUrl stay null and the title is set to null.
        if (getArguments() != null) {
            formName = getArguments().getString(KEY_FORM_NAME);
            formUrl = getArguments().getString(KEY_FORM_URL);
        }
        if (context instanceof MainActivity) {
            ((MainActivity) context).setToolbarTitle(formName, true);
        }
        // Runs after the title is set, so the title shows while the page is still loading.
        startWebView(formUrl);
    }

    private void startWebView(String url) {
        // Show the progress bar while a page is loading
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Runs for each page the WebView starts, including pages it navigates to later, so
                // the bar returns on every navigation.
                CommonUtil.showProgressBar(progressBar);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the bar when the page finishes loading.
                CommonUtil.hideProgressBar(progressBar);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // A second route to hiding the bar; whichever of this or onPageFinished arrives
                // first hides it.
                if (progress == 100) {
                    CommonUtil.hideProgressBar(progressBar);
                }
            }
        });
        // JavaScript is switched on before loadUrl, so the first page's scripts run too.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }

    /**
     * Subscribed to the bus but reacts to no event id.
     */
    @Override
    @Subscribe
    public void onEvent(EventObject eventObject) {

    }
}
