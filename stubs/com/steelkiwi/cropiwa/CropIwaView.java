// Stand-in for the CropIwa widget library's CropIwaView:
// a plain View (the feedback layout only holds it).
package com.steelkiwi.cropiwa;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CropIwaView extends View {

    public CropIwaView(Context context) {
        super(context);
    }

    public CropIwaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
