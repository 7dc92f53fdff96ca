/*
 * Shows a web page whose URL comes from the FORM_URL extra. onCreate finds the views and, only
 * when that extra is present, configures the WebView and loads the page. A WebViewClient shows and
 * hides the progress overlay and sends every link navigation to the default browser. A
 * WebChromeClient also hides the overlay at full progress and routes new-window requests to the
 * browser. Page script can call a WebAppInterface exposed as NativeApp, and the back icon finishes
 * the activity.
 */
package evberia.seeker.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import evberia.seeker.R;
import evberia.seeker.listener.WebAppInterface;
import evberia.seeker.util.CommonUtil;
import evberia.seeker.util.NavigationManager;

public class GenericWebViewActivity extends AppCompatActivity implements View.OnClickListener {
 WebView webView;
    ImageView ivBack;
    RelativeLayout progressBar;
    String urlToLoad=null;
    /**
     * Intent extra key that holds the URL to load; without it the WebView is never configured and
     * stays empty.
     */
    public static final String KEY_FORM_URL="FORM_URL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_web_view);
        webView=findViewById(R.id.webView);
        progressBar=findViewById(R.id.rl_progress_bar);
        ivBack=findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        Bundle extras=getIntent().getExtras();
        if (extras != null && extras.containsKey(KEY_FORM_URL)) {
            urlToLoad=extras.getString(KEY_FORM_URL);
            startWebView(urlToLoad);
        }
    }

    private void startWebView(String url) {
        //Show the progress bar while a page loads
        //and open clicked links in the default browser
        webView.setWebViewClient(new WebViewClient() {

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The overlay is shown at each page start and hidden at each finish, so it covers
                // every load.
                CommonUtil.showProgressBar(progressBar);
            }

            public void onPageFinished(WebView view, String url) {
                CommonUtil.hideProgressBar(progressBar);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                NavigationManager manager=new NavigationManager(GenericWebViewActivity.this);
                manager.openDefaultBrowser(url);
                // Returning true stops the WebView from loading the URL itself, so after the first
                // page each clicked link opens outside the app.
                return true;
            }


        });

        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // The overlay is hidden both here and in onPageFinished, so it goes away whichever
                // callback arrives first.
                if (progress == 100)
                    CommonUtil.hideProgressBar(progressBar);
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
                // The hit-test extra holds the link under the user's touch, which becomes the URL
                // handed to the browser.
                WebView.HitTestResult result = view.getHitTestResult();
                NavigationManager manager=new NavigationManager(GenericWebViewActivity.this);
                manager.openDefaultBrowser(result.getExtra());
                // Returning false means no new WebView window is created, so the link opens only
                // in the external browser.
                return false;
            }
        });

        //Load url in webview
        webView.requestFocus();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        // Page JavaScript reaches the WebAppInterface under the name NativeApp, which works only
        // because JavaScript is enabled on the line above.
        webView.addJavascriptInterface(new WebAppInterface(this), "NativeApp");
        // Multiple-window support is what lets links that open a new window reach onCreateWindow
        // instead of loading in place.
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");

        webView.loadUrl(url);

    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.ivBack) {
            finish();
        }
    }
}
