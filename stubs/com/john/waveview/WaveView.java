// Stand-in for the WaveView widget library's WaveView:
// a plain View (the feedback layout only holds it).
package com.john.waveview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
