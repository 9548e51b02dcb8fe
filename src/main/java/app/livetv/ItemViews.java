/*
 * Holds a row's root view with its title and subtitle views; the constructor takes title before
 * subtitle.
 */
package app.livetv;

import android.view.View;
import android.widget.TextView;

public final class ItemViews {
    public final View rootView;
    public final TextView subtitleView;
    public final TextView titleView;

    public ItemViews(View view, TextView textView, TextView textView2) {
        this.rootView = view;
        this.titleView = textView;
        this.subtitleView = textView2;
    }
}
