/*
 * Shows a dialog with a web page at a url and two buttons, one opening CovidActivity and one
 * closing. getInstance stores the url in the fragment's arguments, and onCreateView reads it back
 * and loads it only when it is non-empty. onStart widens the window once it exists. Both buttons
 * dismiss the dialog; the self-check button first starts CovidActivity.
 */
package evberia.seeker.dialogfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import evberia.seeker.R;
import evberia.seeker.activity.CovidActivity;

/**
 * The daily COVID-19 notice of the home screen: shows the page at the url the server sent, and
 * offers the in-app self-check (CovidActivity) or closing.
 */
public class CoronavirusDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * The same key is used by getInstance to store the url and by onCreateView to read it.
     */
    private static final String KEY_URL = "url";

    public static CoronavirusDialogFragment getInstance(String url) {
        CoronavirusDialogFragment fragment = new CoronavirusDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            // getDialog is null when the fragment is used as a plain embedded view, so the title
            // bar is removed only when it is shown as a dialog.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_coronavirus, container, false);
        WebView webView = view.findViewById(R.id.webview_coronavirus);
        view.findViewById(R.id.btn_covid_self_check).setOnClickListener(this);
        view.findViewById(R.id.img_close_coronavirus).setOnClickListener(this);

        String url = getArguments() != null ? getArguments().getString(KEY_URL) : null;
        // A null or empty url leaves the WebView blank, with no client or JavaScript set.
        if (url != null && url.length() > 0) {
            // With a WebViewClient set, links the page follows open inside this WebView instead of
            // being handed to another app.
            webView.setWebViewClient(new WebViewClient());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(url);
        }
        return view;
    }

    /**
     * The page needs the full width; a dialog wraps its content otherwise.
     */
    @Override
    public void onStart() {
        super.onStart();
        // The window is only touched when both the dialog and its window exist.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_covid_self_check) {
            startActivity(new Intent(getActivity(), CovidActivity.class));
        }
        // Runs for both buttons, so picking the self-check also closes the notice.
        dismiss();
    }
}
