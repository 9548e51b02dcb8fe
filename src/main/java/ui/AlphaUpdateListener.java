/*
 * Feeds a focus animation's progress into a GlowDrawable's alpha, frame by frame, between two
 * fixed alpha values.
 */
package ui;

import I2.i_2;

import android.animation.ValueAnimator;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	@Override
	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		i_2.e("a", valueAnimator);
		int start = this.startAlpha;
		// Linear interpolation: start 0, end 255 and fraction 0.4 give 102, which then passes
		// through c_2.D.
		glow.setAlpha(com.bumptech.glide.c_2.D((valueAnimator.getAnimatedFraction() * ((float) (this.endAlpha - start))) + ((float) start)));
	}

	public final GlowDrawable glow;
	public final int startAlpha;
	public final int endAlpha;

	public AlphaUpdateListener(GlowDrawable glowDrawable, int startAlpha, int endAlpha) {
		this.glow = glowDrawable;
		this.startAlpha = startAlpha;
		this.endAlpha = endAlpha;
	}
}
