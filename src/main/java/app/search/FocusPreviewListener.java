/*
 * On focus gain, starts the phone-input controller and, only if start succeeds, fills the
 * PlayerBridge's image and text views with the controller's QR bitmap and URL, fades the overlay
 * in, and posts an ActionTask to the container. On focus loss, a visible overlay fades out and a
 * DispatchRunnable2 runs when the fade ends.
 */
package app.search;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.errors.PlayerBridge;
import app.player.DispatchRunnable2;
import app.tv.task.ActionTask;

/**
 * Shows the phone-input preview (bitmap and URL) while the view has focus
 * and fades it out when focus leaves.
 */
public final class FocusPreviewListener implements View.OnFocusChangeListener {
	public final PhoneInputController holder;
	public final PlayerBridge cache;
	public final View container;
	public final TextView label;
	public final SearchView2 screen;

	public FocusPreviewListener(PhoneInputController holder, PlayerBridge cache, View container, TextView label,
			SearchView2 screen) {
		this.holder = holder;
		this.cache = cache;
		this.container = container;
		this.label = label;
		this.screen = screen;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		final PlayerBridge views = this.cache;
		if (hasFocus) {
			final PhoneInputController controller = this.holder;
			if (controller.start()) {
				Bitmap bitmap;
				// qrBitmap is read while holding the controller's monitor, so the read pairs with
				// any writer that locks the same object.
				synchronized (controller) {
					bitmap = controller.qrBitmap;
				}
				((ImageView) views.state).setImageBitmap(bitmap);
				final String url = controller.getUrl();
				((TextView) views.extra).setText(url == null ? "" : url);
				final View overlay = (View) views.owner;
				// 0 is View.VISIBLE. The fade-in only restarts when the overlay is hidden or
				// partly transparent, so a fully shown overlay is not reset to alpha 0 and made to
				// flicker.
				if (overlay.getVisibility() != 0 || overlay.getAlpha() != 1.0F) {
					overlay.setAlpha(0.0F);
					overlay.setVisibility(0);
					overlay.animate().alpha(1.0F).setDuration(150L).start();
				}
				this.container.post(new ActionTask(views, this.label, this.screen, 8));
			}
		} else {
			final View overlay = (View) views.owner;
			// A hidden overlay gets no fade-out, so the end action only runs after an actual fade.
			if (overlay.getVisibility() == 0) {
				overlay.animate().alpha(0.0F).setDuration(150L).withEndAction(new DispatchRunnable2(views, 23)).start();
			}
		}
	}
}
