/*
 * Null-tolerant show and hide of a progress view; hiding uses GONE, so the view also gives up its
 * layout space.
 */
package evberia.seeker.util;

import android.view.View;

/**
 * Shows and hides a screen's progress overlay.
 */
public class CommonUtil {

    public static void showProgressBar(View progressBar) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public static void hideProgressBar(View progressBar) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
