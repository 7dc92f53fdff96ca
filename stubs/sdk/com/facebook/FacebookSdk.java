// Stand-in for com.facebook.FacebookSdk (Facebook SDK). The real SDK starts itself with the
// application; the stand-in answers with the running application.
package com.facebook;

import android.app.ActivityThread;
import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    /**
     * Never throws here, unlike the SDK, which throws when called before it is initialized.
     */
    public static Context getApplicationContext() {
        return ActivityThread.currentApplication();
    }
}
