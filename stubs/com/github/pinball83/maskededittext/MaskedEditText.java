// Stand-in for the MaskedEditText widget library's MaskedEditText:
// a plain View (the feedback layout only holds it).
package com.github.pinball83.maskededittext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MaskedEditText extends View {

    public MaskedEditText(Context context) {
        super(context);
    }

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
