/*
 * Maps views to integer positions and positions back to views.
 */
package app.settings;

import android.view.View;

public interface ViewLookup {
    int indexOf(View view);

    View viewAt(int index);
}
