// Stand-in for the PullToRefresh widget library's PullToRefreshView:
// a plain View (the feedback layout only holds it).
package lumenghz.com.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PullToRefreshView extends View {

    public PullToRefreshView(Context context) {
        super(context);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
