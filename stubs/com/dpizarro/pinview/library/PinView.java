// Stand-in for the PinView widget library's PinView:
// a plain View (the feedback layout only holds it).
package com.dpizarro.pinview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PinView extends View {

    public PinView(Context context) {
        super(context);
    }

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
