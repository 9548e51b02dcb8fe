/*
 * Draws three dots whose height and alpha follow a sine wave, each a third of a cycle apart, so
 * advancing phase makes them ripple.
 */
package app.search;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Three white dots moving on a sine wave, shifted by [phase].
 */
public final class LoadingDotsView extends View {
	public float phase;
	public ValueAnimator animator;
	public float scale = 1.0F;
	public final Paint paint;

	public LoadingDotsView(Context context) {
		super(context);
		final Paint paint = new Paint(1);
		paint.setColor(-1);
		this.paint = paint;
	}

	@Override
	public final void onDraw(Canvas canvas) {
		// The radius is a sixth of the height, and the dots sit at 1/4, 2/4 and 3/4 of the width.
		final float radius = getHeight() / 6.0F;
		final float spacing = getWidth() / 4.0F;
		final float centerY = getHeight() / 2.0F;
		int index = 0;
		while (index < 3) {
			// Example: with phase 0.5, the first dot gets sin(0.5·2π) = 0, so alpha is
			// (1+0)/2·115+140 = 197 and the dot is not shifted vertically.
			final float wave = (float) Math.sin((index / 3.0F + this.phase) % 1.0F * 2 * 3.141592653589793);
			final Paint paint = this.paint;
			// Alpha runs from 140 at the trough (wave −1) to 255 at the peak (wave 1).
			paint.setAlpha(com.bumptech.glide.d_2.o((int) ((1.0F + wave) / 2.0F * 115 + 140), 0, 255));
			// index is incremented before drawing, so the x positions start one spacing in from
			// the edge. A positive wave moves the dot up because canvas y grows downward.
			index++;
			canvas.drawCircle(index * spacing, centerY - wave * radius * 1.2F, radius, paint);
		}
	}
}
