/*
 * Wraps another outline provider, copying its outline and then forcing alpha 0, so the view keeps
 * its outline shape but casts no shadow.
 */
package ui;

import I2.i_2;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class TransparentOutlineProvider extends ViewOutlineProvider {
	@Override
	public final void getOutline(View view, Outline outline) {
		i_2.e("v", view);
		i_2.e("outline", outline);
		ViewOutlineProvider viewOutlineProvider = this.delegate;
		// A view that had no earlier provider leaves the outline as it was passed in.
		if (viewOutlineProvider != null) {
			viewOutlineProvider.getOutline(view, outline);
		}
		outline.setAlpha(0.0f);
	}

	public final ViewOutlineProvider delegate;

	public TransparentOutlineProvider(ViewOutlineProvider viewOutlineProvider) {
		this.delegate = viewOutlineProvider;
	}
}
