// Stands in for the androidx data-binding adapters (androidx.databinding:databinding-adapters), which the registries don't serve.
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class TextViewBindingAdapter {
    /** Sets the top compound drawable and keeps the other three. */
    public static void setDrawableTop(TextView view, Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        Drawable[] drawables = view.getCompoundDrawables();
        view.setCompoundDrawables(drawables[0], drawable, drawables[2], drawables[3]);
    }
}
