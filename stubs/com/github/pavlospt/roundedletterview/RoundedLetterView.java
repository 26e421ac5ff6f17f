// Stand-in for the RoundedLetterView widget library's RoundedLetterView:
// a plain View (the feedback layout only holds it).
package com.github.pavlospt.roundedletterview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RoundedLetterView extends View {

    public RoundedLetterView(Context context) {
        super(context);
    }

    public RoundedLetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
