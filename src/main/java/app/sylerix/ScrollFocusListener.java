/*
 * Scroll listener that runs each time the list comes to rest. It finds the view the
 * LinearSnapHelper snaps to and passes that view's adapter position to AppUtils.updateSlideDots,
 * together with the stored container, item size, arrows and dot views.
 */
package app.sylerix;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** 橫向滑動停下時檢測停留的卡片，更新 indicator dots */
public final class ScrollFocusListener extends RecyclerView.OnScrollListener {
    public final LinearLayout container;
    public final ImageView leftArrow;
    public final int itemHeight;
    public final List dotViews;
    public final int itemWidth;
    public final ImageView rightArrow;
    public final androidx.recyclerview.widget.LinearSnapHelper snapHelper;

    public ScrollFocusListener(androidx.recyclerview.widget.LinearSnapHelper snapHelper, LinearLayout container, int itemWidth, int itemHeight, ImageView leftArrow, ImageView rightArrow, List dotViews) {
        this.snapHelper = snapHelper;
        this.container = container;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.leftArrow = leftArrow;
        this.rightArrow = rightArrow;
        this.dotViews = dotViews;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView rv, int newState) {
        // State 0 is SCROLL_STATE_IDLE; dragging and settling states return early, so the dots
        // update once per stop and not on every scroll step.
        if (newState != 0) {
            return;
        }
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        // Without a LinearLayoutManager, or when no snap view is found, the listener returns and
        // the dots keep their previous state.
        LinearLayoutManager llm = lm instanceof LinearLayoutManager ? (LinearLayoutManager) lm : null;
        if (llm == null) {
            return;
        }
        View snapView = snapHelper.findSnapView(llm);
        if (snapView == null) {
            return;
        }
        int pos = llm.getPosition(snapView);
        LinearLayout linearLayout = this.container;
        List list = this.dotViews;
        AppUtils.updateSlideDots(linearLayout, itemWidth, itemHeight, leftArrow, rightArrow, list, pos);
    }
}
