// Stand-in for the PlayWidget widget library's PlayLayout:
// a plain View (the feedback layout only holds it).
package com.cleveroad.play_widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PlayLayout extends View {

    public PlayLayout(Context context) {
        super(context);
    }

    public PlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
