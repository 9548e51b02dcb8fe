/*
 * Groups a program entry's root view with its title and subtitle text views, so callers can pass
 * them as one object.
 */
package app.guide;

import android.view.View;
import android.widget.TextView;

public final class ProgramViews {
    public final TextView titleView;
    public final TextView subtitleView;
    public final View rootView;

    public ProgramViews(View root, TextView title, TextView subtitle) {
        titleView = title;
        subtitleView = subtitle;
        rootView = root;
    }
}
