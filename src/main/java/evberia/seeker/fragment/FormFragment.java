/*
 * Shows one form web page in a WebView, titles the toolbar by the form type, and lets the page's
 * own script start a system print of that page. getInstance puts the type and URL into the
 * arguments, and onViewCreated reads them back. When the host is MainActivity, onViewCreated also
 * sets the title, loads the page and copies the URL into the url field. Page script calls the
 * bridge object, which posts createWebPrintJob to the UI thread, and the print adapter wrapper
 * reloads the url field when the job ends.
 */
package evberia.seeker.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import evberia.seeker.R;
import evberia.seeker.activity.MainActivity;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.util.BMSPrefs;
import evberia.seeker.util.CommonUtil;

import com.facebook.FacebookSdk;

import org.greenrobot.eventbus.Subscribe;

public class FormFragment extends BaseFragment {

    /**
     * Both argument values are stored with putSerializable and read back with getSerializable, so
     * the form URL has to be read with that same call and cast to String.
     */
    private static final String KEY_FORM_TYPE = "FORM_TYPE";
    private static final String KEY_FORM_URL = "FORM_URL";

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.rl_progress_bar)
    RelativeLayout progressBar;


    /**
     * Each value has its own toolbar title branch in onViewCreated; a value added without a branch
     * leaves the toolbar title unchanged.
     */
    public enum FormType {WELCOME, HIPAA, RIGHTSOFELDERLY, STATEANDFEDERAL, ADVANCEDIREVECTIVES, HOMESAFETY, EMERGENCY, REPORTABLE}

    private FormType form_type;
    private String form_url;

    /**
     * Fallback address; it is replaced by the form URL once the view is created inside
     * MainActivity, and a finished print job reloads whatever this field holds.
     */
    private String url = "http://forms.example/personaldata/";


    /**
     * The type and URL reach the fragment only through these arguments, and nothing reads them
     * until onViewCreated.
     */
    public static FormFragment getInstance(FormType formType, String formUrl) {
        FormFragment frag = new FormFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_FORM_TYPE, formType);
        args.putSerializable(KEY_FORM_URL, formUrl);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored in the context field, which onViewCreated uses for the MainActivity checks and
        // the preference write.
        this.context = context;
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
        ButterKnife.bind(this, view);

        // Without arguments both fields stay null, and a null type matches none of the title
        // branches below.
        if (getArguments() != null) {
            form_type = (FormType) getArguments().getSerializable(KEY_FORM_TYPE);
            form_url = (String) getArguments().getSerializable(KEY_FORM_URL);

        }
        if (context instanceof MainActivity) {
            ((MainActivity) context).setBackVisibility(true);

            // Picks the toolbar title string for the form type; the second argument is true for
            // every type.
            if (form_type == FormType.WELCOME) {
                ((MainActivity) context).setToolbarTitle(getString(R.string.txt_welcome), true);
            } else if (form_type == FormType.HIPAA) {
                ((MainActivity) context).setToolbarTitle(getString(R.string.txt_hipaa), true);
            } else if (form_type == FormType.RIGHTSOFELDERLY) {
                ((MainActivity) context).setToolbarTitle(getString(R.string.txt_rightsoftheelderly), true);
            } else if (form_type == FormType.STATEANDFEDERAL) {
                ((MainActivity) context).setToolbarTitle(getString(R.string.txt_stateandfederalrights), true);
            } else if (form_type == FormType.ADVANCEDIREVECTIVES) {
                ((MainActivity) context).setToolbarTitle(getString(R.string.txt_advancedirevectives), true);
            } else if (form_type == FormType.HOMESAFETY) {
                ((MainActivity) context).setToolbarTitle(getString(R.string.txt_homesafety), true);
            } else if (form_type == FormType.EMERGENCY) {
                ((MainActivity) context).setToolbarTitle(getString(R.string.txt_emergencypreparedness), true);
            } else if (form_type == FormType.REPORTABLE) {
                ((MainActivity) context).setToolbarTitle(getString(R.string.txt_reportableconduct), true);
            }
            // The page loads from the parameter, and the field is set afterwards, so a later print
            // job reloads this same form URL instead of the fallback.
            startWebView(form_url);
            url = form_url;
        }
        // Hides the static menu image of MainActivity on every view creation, whatever the host
        // is.
        MainActivity.img_menu.setVisibility(View.GONE);
        BMSPrefs.putString(context, "1", "3");
    }

    /**
     * Sets up the WebView in a fixed order: progress clients, file access settings, the script
     * bridge, JavaScript on, and only then the load. This order gives the first page the bridge
     * and script support from the start.
     */
    private void startWebView(String url) {

        //Create new webview Client to show progress bar
        //When opening a url or click on link

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Shown again for each new page, including links followed inside the view.
                CommonUtil.showProgressBar(progressBar);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                CommonUtil.hideProgressBar(progressBar);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Hides the spinner once the page has fully loaded, which can come before
                // onPageFinished.
                if (progress == 100) {
                    CommonUtil.hideProgressBar(progressBar);
                }
            }
        });

        // Turns off remote debugging of WebView contents on KitKat and later; the setting applies
        // to every WebView in the app process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            android.webkit.WebView.setWebContentsDebuggingEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            // On Jelly Bean and later, script in pages loaded from file URLs may not read other
            // files or content from other origins.
            webView.getSettings().setAllowFileAccessFromFileURLs(false);webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        // Exposes this object to the page's script under the name ok, so the page calls
        // ok.performClick(...); script can reach only methods marked @JavascriptInterface.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void performClick(String strNumber) {
                Toast.makeText(FacebookSdk.getApplicationContext(), "success", Toast.LENGTH_LONG).show();

                // Bridge calls arrive on a thread other than the UI thread, and the print job
                // works with the WebView, so it is posted to the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        createWebPrintJob(webView);
                    }
                });


            }
        }, "ok");

        webView.getSettings().setJavaScriptEnabled(true);

        webView.loadUrl(url);
    }

    //Method for Print the Html File formate
    private void createWebPrintJob(WebView webView) {

        //create object of print manager in your device
        PrintManager printManager = (PrintManager) getActivity().getSystemService(Context.PRINT_SERVICE);

        //create object of print adapter
        final PrintDocumentAdapter webAdapter = webView.createPrintDocumentAdapter();
        // The web view's adapter renders from the page while the job runs, so the stored form URL
        // is reloaded only once the job has finished with it.
        PrintDocumentAdapter printAdapter = new PrintDocumentAdapter() {
            // Passes each print callback through to the WebView's own adapter unchanged; only
            // onFinish adds a step.
            @Override
            public void onStart() {
                webAdapter.onStart();
            }

            @Override
            public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                                 LayoutResultCallback callback, Bundle extras) {
                webAdapter.onLayout(oldAttributes, newAttributes, cancellationSignal, callback, extras);
            }

            @Override
            public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal,
                                WriteResultCallback callback) {
                webAdapter.onWrite(pages, destination, cancellationSignal, callback);
            }

            @Override
            public void onFinish() {
                webAdapter.onFinish();
                // Reloads the url field. That is the form URL once onViewCreated has run inside
                // MainActivity, otherwise the fallback.
                webView.loadUrl(url);
            }
        };

        //provide name to your newly generated pdf file
        String jobName = getString(R.string.app_name) + " Document";
        //open print dialog
        printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());
    }

    /**
     * Shows a dialog without a title, with the given message over a transparent window; both
     * buttons only dismiss it.
     */
    public void versionUpdateDialog(Context context, String message) {
        final Dialog dialog = new Dialog(context);
        // Must come before setContentView, since window features cannot be requested once the
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        // Back presses and outside touches are ignored, so the two buttons are the only way to
        // close the dialog.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.update_version_dialog);

        // The buttons and the message view must exist in update_version_dialog; a missing id gives
        // null here, and the setText call below throws.
        Button btnNo = dialog.findViewById(R.id.btn_no);
        Button btnYes = dialog.findViewById(R.id.btn_yes);
        TextView tv_message = dialog.findViewById(R.id.tv_message);
        tv_message.setText(message);

        btnYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        dialog.show();
    }

    /**
     * Registered with the event bus, but every event is ignored here.
     */
    @Override
    @Subscribe
    public void onEvent(EventObject eventObject) {

    }


}
