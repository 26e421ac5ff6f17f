// Stand-in for the MagicProgressWidget widget library's MagicProgressCircle:
// a plain View (the feedback layout only holds it).
package com.liulishuo.magicprogresswidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MagicProgressCircle extends View {

    public MagicProgressCircle(Context context) {
        super(context);
    }

    public MagicProgressCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
