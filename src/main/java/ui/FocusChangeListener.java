/*
 * Reacts to focus changes in one of two modes chosen by mode, and each mode reads the four Object
 * fields as different types. Mode 0 raises the target view and up to two ancestors in Z and scales
 * the view with a themed animation. It also fades the GlowDrawable in or out through
 * AlphaUpdateListener, scrolls the scaled view fully on screen and then forwards the event to an
 * optional callback. Any other mode swaps a background drawable and recolors two text views from a
 * VoiceSearchView's styles.
 */
package ui;

import kotlin.jvm.functions.Function2;

import android.animation.TimeInterpolator;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mingming.tv.leanback.R;

import app.sylerix.DeferredActionRunnable;
import app.livetv.VoiceSearchView;

import java.util.ArrayList;
import java.util.List;

public final class FocusChangeListener implements View.OnFocusChangeListener {
	@Override
	public final void onFocusChange(View view, boolean z) {
		switch (this.mode) {
			case 0:
				GlowDrawable glowDrawable = (GlowDrawable) this.glow;
				// Starting from the glow's current alpha lets a focus change in the middle of a
				// fade continue from where the previous fade stopped.
				int startAlpha = glowDrawable.alpha;
				int endAlpha = z ? 255 : 0;
				View target = (View) this.view;
				Object tag = target.getTag(R.id.yg_focus_z_chain);
				float translationZ = 0.0f;
				// Ancestors raised on the previous focus gain are kept under this tag; they are
				// lowered first so that no stale raised parent remains.
				List previousChain = tag instanceof List ? (List) tag : null;
				if (previousChain != null) {
					for (Object item : previousChain) {
						View chained;
						if (item instanceof View) {
							chained = (View) item;
						} else {
							chained = null;
						}
						if (chained != null) {
							chained.setTranslationZ(0.0f);
						}
					}
				}
				target.setTag(R.id.yg_focus_z_chain, null);
				if (z) {
					translationZ = 1.0f;
				}
				target.setTranslationZ(translationZ);
				if (z) {
					// 最多抬高两层父布局，遇到 RecyclerView 为止
					ArrayList chain = new ArrayList();
					int depth = 0;
					View current = target;
					while (depth < 2) {
						ViewParent parent = current.getParent();
						if (parent instanceof ViewGroup) {
							current = (ViewGroup) parent;
						} else {
							current = null;
						}
						if (current == null || (current instanceof RecyclerView)) {
							break;
						}
						current.setTranslationZ(1.0f);
						chain.add(current);
						depth++;
					}
					// Stored so that the next focus change can reset exactly these ancestors.
					target.setTag(R.id.yg_focus_z_chain, chain);
				}
				// Cancelling first stops the running scale animation; target.animate() returns the
				// same animator each time, so the calls that follow all configure one new
				// animation.
				target.animate().cancel();
				ThemeTokens themeTokens = (ThemeTokens) this.tokens;
				ViewPropertyAnimator duration =
						target.animate().scaleX(z ? themeTokens.focusScale : 1.0f).scaleY(
								z ? themeTokens.focusScale : 1.0f).setDuration(
								z ? themeTokens.focusDurationIn : themeTokens.focusDurationOut);
				TimeInterpolator timeInterpolator;

				if (z) {
					timeInterpolator = FocusUtils.decelerateInterpolator;

				} else {
					timeInterpolator = FocusUtils.accelerateInterpolator;

				}
				duration.setInterpolator(timeInterpolator);

				target.animate().setUpdateListener(
						new AlphaUpdateListener(glowDrawable, startAlpha, endAlpha)).withEndAction(
						new DeferredActionRunnable(endAlpha, 4, glowDrawable)).start();
				if (z) {
					float scale = themeTokens.focusScale;
					// The extra margin covers the growth of the scaled view plus the stroke: width
					// 200, height 100, scale 1.1 and stroke 3 give overflow 10 and margin 14, so
					// the rectangle is (-14, -14, 214, 114).
					float overflow = ((float) Math.max(target.getWidth(), target.getHeight())) * ((scale - 1.0f) / 2.0f);
					int margin = (int) (overflow + themeTokens.focusStrokeWidth) + 1;
					target.requestRectangleOnScreen(
							new Rect(-margin, -margin, target.getWidth() + margin, target.getHeight() + margin), false);
				}
				Function2 focusCallback = (Function2) this.callback;
				if (focusCallback != null) {
					// The callback receives the view whose focus changed, which may differ from
					// the scaled target.
					focusCallback.invoke(view, z);
				}
				return;
			default:
				VoiceSearchView voiceSearchView = (VoiceSearchView) this.glow;
				if (z) {
					view.setBackground((GradientDrawable) this.view);
				} else {
					view.setBackground(null);
				}
				int textColor = z ? voiceSearchView.styles.focusForeground : voiceSearchView.styles.foreground;
				((TextView) this.tokens).setTextColor(textColor);
				((TextView) this.callback).setTextColor(textColor);
				return;
		}
	}

	public final int mode;

	public final Object view;
	public final Object glow;
	public final Object tokens;
	public final Object callback;

	public FocusChangeListener(Object view, Object glow, Object tokens, Object callback, int mode) {
		this.mode = mode;
		this.view = view;
		this.glow = glow;
		this.tokens = tokens;
		this.callback = callback;
	}
}
