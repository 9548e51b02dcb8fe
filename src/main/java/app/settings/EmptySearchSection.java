/*
 * Grid section whose root is a full-width frame of fixed height holding a VoiceOverlay state view
 * with the no-results text. The overlay's retry action calls the view model's retry(), and its
 * onDismiss asks the same view model to request initial focus.
 */
package app.settings;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.d0_2;
import androidx.recyclerview.widget.u0_2;

import com.mingming.tv.leanback.R;

import app.search.VoiceOverlay;

/** Holds the empty/error state view of the filter grid. */
public final class EmptySearchSection extends u0_2 {

    public final VoiceOverlay stateView;

    public EmptySearchSection(final FilterViewModel filterViewModel) {
        this(filterViewModel, new FrameLayout(filterViewModel.context));
    }

    private EmptySearchSection(final FilterViewModel filterViewModel, final FrameLayout frameLayout) {
        super(frameLayout);
        // Clipping is off so the state view can draw beyond the frame's bounds.
        frameLayout.setClipChildren(false);
        frameLayout.setClipToPadding(false);
        // The height comes from yg_filter_state_h, so the empty state keeps one fixed size.
        final int dimensionPixelSize = filterViewModel.resources.getDimensionPixelSize(R.dimen.yg_filter_state_h);
        frameLayout.setLayoutParams(new d0_2(-1, dimensionPixelSize));
        // RetryAction code 0 calls retry(); code 1, used for onDismiss, calls
        // requestInitialFocus().
        final RetryAction retryAction = new RetryAction(0, filterViewModel);
        final Context context2 = filterViewModel.context;
        this.stateView = new VoiceOverlay(context2, frameLayout, R.string.search_no_results, retryAction);
        this.stateView.onDismiss = new RetryAction(1, filterViewModel);
    }
}
