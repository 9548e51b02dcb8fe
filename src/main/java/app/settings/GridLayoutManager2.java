/*
 * LinearLayoutManager that refuses requests to scroll a child's rectangle into view and lays out
 * half a viewport of extra space on each side.
 */
package app.settings;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class GridLayoutManager2 extends LinearLayoutManager {
    public GridLayoutManager2(int orientation, boolean reverseLayout) {
        super(null, orientation, reverseLayout);
    }

    // Never scrolls on its own to bring a child into view.
    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        I2.i_2.e("parent", parent);
        I2.i_2.e("child", child);
        I2.i_2.e("rect", rect);
        return false;
    }

    @Override
    public void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
        I2.i_2.e("state", state);
        I2.i_2.e("extraLayoutSpace", extraLayoutSpace);
        int o = getOrientation() == VERTICAL ? getHeight() - getPaddingTop() - getPaddingBottom() : getWidth() - getPaddingLeft() - getPaddingRight();
        int halfSpace = o / 2;
        extraLayoutSpace[0] = halfSpace;
        extraLayoutSpace[1] = halfSpace;
    }
}
