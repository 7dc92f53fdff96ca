package evberia.seeker.listener;

import android.content.Context;

/**
 * Object the web view pages reach from their scripts (as "NativeApp").
 */
public class WebAppInterface {

    private final Context context;

    public WebAppInterface(Context context) {
        this.context = context;
    }
}
