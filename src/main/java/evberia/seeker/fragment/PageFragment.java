/*
 * Shows one content page (terms, privacy, help, contact or about), chosen by the PageType passed
 * to getInstance. The page type and open type travel in the argument bundle. onViewCreated reads
 * them, sets up the host toolbar, shows the progress bar and queues a PageRequest on the
 * background executor. The reply comes back as an EventObject in onEvent, which switches to the UI
 * thread, hides the bar and either renders the returned HTML in the text view or, for SUPPORT,
 * loads a fixed web page in the WebView instead. ButterKnife.bind fills the three view fields in
 * onViewCreated, so nothing may touch them earlier.
 */
package evberia.seeker.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import evberia.seeker.R;
import evberia.seeker.activity.MainActivity;
import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.model.request.PageRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.requester.BackgroundExecutor;
import evberia.seeker.requester.PageRequester;
import evberia.seeker.util.CommonUtil;
import evberia.seeker.util.DialogUtil;

import org.greenrobot.eventbus.Subscribe;

public class PageFragment extends BaseFragment {

    public static final String TAG = "PageFragment";
    /**
     * Bundle keys written by getInstance and read back in onViewCreated; both enums are stored as
     * Serializable values.
     */
    private static final String KEY_PAGE_TYPE = "page_type";
    private static final String KEY_OPEN_TYPE = "open_type";
    @BindView(R.id.webView)
    WebView webViewpage;
    /**
     * Host context saved in onAttach and used later to reach MainActivity for toolbar changes.
     */
    private Context context;
    private PageType pageType;
    private OpenType openType;
    @BindView(R.id.web_privacy)
    TextView pageText;
    @BindView(R.id.rl_progress_bar)
    RelativeLayout progressBar;

    /**
     * Use this factory instead of the constructor: the arguments bundle survives fragment
     * re-creation, so pageType and openType are restored from it rather than from fields.
     */
    public static PageFragment getInstance(PageType pageType, OpenType openType) {
        PageFragment pageFragment = new PageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_PAGE_TYPE, pageType);
        bundle.putSerializable(KEY_OPEN_TYPE, openType);
        pageFragment.setArguments(bundle);
        return pageFragment;
    }


    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        this.context = context;
        // Sets a default title and a visible back button as soon as the fragment attaches;
        // onViewCreated then replaces the title with the one for the page type.
        if (context instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) context;
            mainActivity.setBackVisibility(true);
            mainActivity.setToolbarTitle(context.getResources().getString(R.string.title_terms_and_conditions), false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_page, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // The types are only known from this point on; with no arguments both stay null.
        if (getArguments() != null) {
            pageType = (PageType) getArguments().getSerializable(KEY_PAGE_TYPE);
            openType = (OpenType) getArguments().getSerializable(KEY_OPEN_TYPE);
        }
        if (context instanceof MainActivity) {
            // Each page type has its own title; a type with no branch keeps the title set in
            // onAttach.
            if (pageType == PageType.TERM_AND_CONDITION) {
                ((MainActivity) context).setToolbarTitle(getString(R.string.title_terms_and_conditions), true);
            } else if (pageType == PageType.PRIVACY_POLICY) {
                ((MainActivity) context).setToolbarTitle(getString(R.string.title_privacy_policy), true);
            } else if(pageType == PageType.HELP){
                ((MainActivity) context).setToolbarTitle(getString(R.string.title_help), true);
            } else if(pageType == PageType.SUPPORT){
                ((MainActivity) context).setToolbarTitle(getString(R.string.txt_contact_us), true);
            } else if(pageType == PageType.ABOUT_US){
                ((MainActivity) context).setToolbarTitle(getString(R.string.title_about_us), true);
            }

            // SETTINGS shows the back button and MAINACTIVITY hides it; any other value leaves the
            // visible button set in onAttach.
            if (openType == OpenType.SETTINGS) {
                ((MainActivity) context).setBackVisibility(true);
            } else if (openType == OpenType.MAINACTIVITY) {
                ((MainActivity) context).setBackVisibility(false);
            }
        }
        // The bar stays up until onEvent handles the reply, which arrives through the event bus.
        // pageType.value is the server key for the page, e.g. HELP sends "help_us".
        CommonUtil.showProgressBar(progressBar);
        BackgroundExecutor.getInstance().execute(new PageRequester(new PageRequest(pageType.value)));
    }


    @Override
    @Subscribe
    public void onEvent(final EventObject eventObject) {
        // A null event is ignored and the progress bar is not hidden.
        if (eventObject == null) {
            return;
        }
        // Events may arrive on a background thread, so all view work is posted to the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The bar is hidden for every event, including ones this fragment does not switch
                // on, before the shared handling in onHandleBaseEvent.
                CommonUtil.hideProgressBar(progressBar);
                onHandleBaseEvent(eventObject);
                switch (eventObject.getId()) {

                    case EventConstant.PAGE_SUCCESS:
                        String page_desc = ((BaseResponse) eventObject.getObject()).getResponse_data().getPage_desc();
                        // Every type except SUPPORT shows the server's HTML as styled text;
                        // SUPPORT ignores page_desc and opens the web page instead.
                        if (pageType != PageType.SUPPORT) {
                            pageText.setText(Html.fromHtml(page_desc));
                            webViewpage.setVisibility(View.GONE);
                        } else {
                            pageText.setVisibility(View.GONE);
                            webViewpage.setVisibility(View.VISIBLE);
                            startWebView("https://www.helpdesk.example/contact-us");
                        }
                        break;
                    case EventConstant.PAGE_ERROR:
                        // Shows the server's message from the response in an OK dialog.
                        DialogUtil.showOkButtonDialog(getActivity(), getString(R.string.error), ((BaseResponse) eventObject.getObject()).getResponse_msg());
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Links the progress bar to page loading, then loads url with JavaScript on. The WebViewClient
     * shows the bar when a page starts and hides it when the page finishes. The chrome client
     * hides it on every progress update, so the bar can vanish before the page is done.
     */
    private void startWebView(String url) {
        // Show the progress bar while a page is loading
        webViewpage.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                CommonUtil.showProgressBar(progressBar);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                CommonUtil.hideProgressBar(progressBar);
            }
        });

        webViewpage.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                CommonUtil.hideProgressBar(progressBar);
            }
        });
        // Javascript enabled on webview
        webViewpage.getSettings().setJavaScriptEnabled(true);

        //Load the url in the webView
        webViewpage.loadUrl(url);
    }

    /**
     * Each constant carries the key sent to the server in PageRequest, e.g. ABOUT_US sends
     * "about-us-passenger".
     */
    public enum PageType {
        PRIVACY_POLICY("privacy_policy"), TERM_AND_CONDITION("terms_and_condition"), HELP("help_us"),SUPPORT("contact_us"),ABOUT_US("about-us-passenger");
        String value;

        PageType(String value) {
            this.value = value;
        }
    }

    /**
     * Where the page was opened from; it only decides whether the back button is shown.
     */
    public enum OpenType {
        SETTINGS, MAINACTIVITY
    }
}
