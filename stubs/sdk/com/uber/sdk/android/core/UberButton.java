// Stand-in for com.uber.sdk.android.core.UberButton (Uber rides SDK, not served): the plain button
// inside a RideRequestButton.
package com.uber.sdk.android.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class UberButton extends Button {

    public UberButton(Context context) {
        super(context);
    }

    public UberButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
