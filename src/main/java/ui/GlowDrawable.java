/*
 * Draws a focus ring: a soft glow just outside the bounds, then an antialiased rounded stroke on
 * the bounds, both scaled by one alpha. The glow is a nine-slice alpha bitmap computed once per
 * parameter set and shared through ShadowTile.cache. draw stretches the bitmap's edge slices
 * around the bounds and tints them with the glow color. Stroke width and glow radius are divided
 * by focusScale, so once the view is scaled up they appear at their themed size.
 */
package ui;

import I2.i_2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;

public final class GlowDrawable extends Drawable {
	public final ShadowTile shadow;
	public final float cornerRadius;
	public final float strokeWidth;
	public final Paint strokePaint;
	public final int strokeAlpha;
	public final Paint fillPaint;
	public final int fillAlpha;
	public final RectF roundRect;
	public final Rect sourceRect;
	public final RectF destRect;
	public int alpha;

	@Override
	public final int getOpacity() {
		return -3;
	}

	@Override
	public final void setColorFilter(ColorFilter colorFilter) {
	}

	public GlowDrawable(ThemeTokens tokens, float cornerRadius) {
		this.cornerRadius = cornerRadius;
		float rawStrokeWidth = tokens.focusStrokeWidth;
		float focusScale = tokens.focusScale;
		this.strokeWidth = rawStrokeWidth / focusScale;
		float glowRadius = tokens.focusGlowRadius / focusScale;
		float peakAlpha = tokens.focusGlowPeakAlpha;
		float falloff = tokens.focusGlowFalloff;
		Object[] keyArgs = new Object[5];
		keyArgs[0] = cornerRadius;
		keyArgs[1] = strokeWidth;
		keyArgs[2] = glowRadius;
		keyArgs[3] = peakAlpha;
		keyArgs[4] = falloff;
		// The key holds every value the bitmap depends on, so drawables with equal parameters
		// share one tile.
		String key = String.format("%.2f/%.2f/%.2f/%.3f/%.2f", Arrays.copyOf(keyArgs, 5));
		// 按参数缓存光晕九宫格贴图
		HashMap hashMap = ShadowTile.cache;
		Object obj = hashMap.get(key);
		if (obj == null) {
			// Example: radius 8, stroke 2 and glow 10 give halfStroke 1, innerRadius 9, inset 11,
			// slice 20, size 41 and offset 10. The inner rectangle then spans 19 to 22, and its
			// rounded edge at distance 9 lies on the stroke's outer edge, 10 pixels in from the
			// tile border.
			float halfStroke = this.strokeWidth / 2.0f;
			float innerRadius = cornerRadius + halfStroke;
			int inset = (int) ((float) Math.ceil(halfStroke + glowRadius));
			int slice = (int) ((float) Math.ceil(cornerRadius)) + inset + 1;
			int size = slice * 2 + 1;
			float offset = inset - halfStroke;
			float edgeStart = offset + innerRadius;
			float edgeEnd = size - offset - innerRadius;
			Bitmap bitmap =
					Bitmap.createBitmap(size, size, Bitmap.Config.ALPHA_8);

			i_2.d("createBitmap(...)", bitmap);
			int rowBytes = bitmap.getRowBytes();
			byte[] pixels =
					new byte[rowBytes * size];
			// Each pixel center gets its distance to the inner rectangle. Pixels beyond
			// innerRadius and within glowRadius fade as (1 - outside/glowRadius)^falloff times
			// peakAlpha, and all others stay 0.
			for (int row = 0; row < size; row++) {
				float y = ((float) row) + 0.5f;
				for (int col = 0; col < size; col++) {
					float x = ((float) col) + 0.5f;
					float dx;
					float dy;
					float distance;
					if (x < edgeStart) {
						dx = edgeStart - x;
					} else if (x > edgeEnd) {
						dx = x - edgeEnd;
					} else {
						dx = 0.0f;
					}
					if (y < edgeStart) {
						dy = edgeStart - y;
					} else if (y > edgeEnd) {
						dy = y - edgeEnd;
					} else {
						dy = 0.0f;
					}
					if (dx <= 0.0f || dy <= 0.0f) {
						distance = Math.max(dx, dy);
					} else {
						distance = (float) Math.sqrt((dy * dy) + (dx * dx));
					}
					float outside = distance - innerRadius;
					float value = 0.0f;
					if (outside > 0.0f && outside < glowRadius) {
						value = ((float) Math.pow(1.0f - (outside / glowRadius), falloff)) * peakAlpha;
					}
					// Clamped to 1, then rounded: a value of 0.5 becomes 128.
					pixels[(row * rowBytes) + col] =
							(byte) (int) ((Math.min(1.0f, value) * 255.0f) + 0.5f);
				}
			}

			bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(pixels));
			ShadowTile tile =
					new ShadowTile(bitmap, slice, inset);
			hashMap.put(key, tile);
			obj = tile;
		}
		this.shadow = (ShadowTile) obj;
		Paint paint = new Paint(1);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(this.strokeWidth);
		paint.setColor(tokens.focusStrokeColor);
		this.strokePaint = paint;
		this.strokeAlpha = strokePaint.getAlpha();
		// Paint(2) enables bitmap filtering for the stretched slices; the ALPHA_8 tile takes its
		// color from this paint.
		Paint paint2 = new Paint(2);
		paint2.setColor(tokens.focusGlowColor);
		this.fillPaint = paint2;
		this.fillAlpha = fillPaint.getAlpha();
		this.roundRect = new RectF();
		this.sourceRect = new Rect();
		this.destRect = new RectF();
	}

	@Override
	public final void draw(Canvas canvas) {
		i_2.e("canvas", canvas);
		if (alpha == 0) {
			return;
		}
		Rect bounds = getBounds();
		i_2.d("getBounds(...)", bounds);
		Paint p = this.fillPaint;
		// A glow color with alpha 200 and a drawable alpha of 128 draws at 100.
		p.setAlpha((this.fillAlpha * this.alpha) / 255);
		RectF dst = this.destRect;
		int[] srcEdges = new int[4];
		srcEdges[0] = 0;
		ShadowTile tile = this.shadow;
		tile.getClass();
		i_2.e("p", p);
		Rect src = this.sourceRect;
		i_2.e("src", src);
		i_2.e("dst", dst);
		Bitmap bitmap = tile.bitmap;
		int bitmapSize = bitmap.getWidth();
		float tileInset = tile.inset;
		float left = bounds.left - tileInset;
		float top = bounds.top - tileInset;
		float right = bounds.right + tileInset;
		float bottom = bounds.bottom + tileInset;
		int tileSlice = tile.slice;
		float[] dstX = {left, left + tileSlice, right - tileSlice, right};
		float[] dstY = {top, top + tileSlice, bottom - tileSlice, bottom};
		srcEdges[1] = tileSlice;
		srcEdges[2] = bitmapSize - tileSlice;
		srcEdges[3] = bitmapSize;
		// When the bounds plus twice the inset are narrower or shorter than two slices, the glow
		// is skipped and only the stroke is drawn; with slice 20 and inset 11 that happens below
		// 18 pixels.
		if (!(dstX[1] > dstX[2] || dstY[1] > dstY[2])) {
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					// 居中区域不用绘制
					if (i != 1 || j != 1) {
						// i picks the column and j the row; the center slice lies inside the inner
						// rectangle, where every tile pixel is 0.
						src.set(srcEdges[i], srcEdges[j], srcEdges[i + 1], srcEdges[j + 1]);
						dst.set(dstX[i], dstY[j], dstX[i + 1], dstY[j + 1]);
						canvas.drawBitmap(bitmap, src, dst, p);
					}
				}
			}
		}
		Paint p2 = this.strokePaint;
		p2.setAlpha((this.strokeAlpha * this.alpha) / 255);
		this.roundRect.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
		float radius = this.cornerRadius;
		canvas.drawRoundRect(roundRect, radius, radius, p2);
	}

	@Override
	public final void setAlpha(int i) {
		// An unchanged alpha skips the invalidate, which matters because the animator sets the
		// alpha on every frame.
		if (i == alpha) {
			return;
		}
		alpha = i;
		invalidateSelf();
	}

	@Override
	public final int getAlpha() {
		return alpha;
	}

	@Override
	public final Rect getDirtyBounds() {
		// The glow reaches inset pixels past the bounds, so the dirty area grows by that much on
		// each side.
		Rect dirty = new Rect(getBounds());
		int tileInset = this.shadow.inset;
		dirty.inset(-tileInset, -tileInset);
		return dirty;
	}
}
