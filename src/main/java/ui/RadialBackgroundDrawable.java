/*
 * Paints an opaque backdrop: an elliptical radial gradient of six resource colors centred on the
 * bottom edge. When hasScrim is set, it adds a top band fading from a scrim color to transparent.
 * Colors and the three fractions are read once in the constructor. The shaders are rebuilt on each
 * non-empty bounds change, and draw only reads them.
 */
package ui;

import I2.i_2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import com.mingming.tv.leanback.R;

import content.ColorResolver;

public final class RadialBackgroundDrawable extends Drawable {

	@Override
	public final int getOpacity() {
		return PixelFormat.OPAQUE;
	}

	@Override
	public final void setAlpha(int i) {
	}

	@Override
	public final void setColorFilter(ColorFilter colorFilter) {
	}

	public final int endColor;
	public final boolean hasScrim;
	public final int[] colors;
	public final float[] positions;
	public final float radiusFraction;
	public final float yScale;
	public final Paint radialPaint;
	public final Paint scrimPaint;
	public final float scrimFraction;

	public final int scrimColor;

	public RadialBackgroundDrawable(Context context, boolean hasScrim) {
		this.hasScrim = hasScrim;
		i_2.e("ctx", context);
		this.colors = new int[]{ColorResolver.getColor(context, R.color.yg_bg_radial_0), ColorResolver.getColor(context, R.color.yg_bg_radial_1), ColorResolver.getColor(context, R.color.yg_bg_radial_2), ColorResolver.getColor(context, R.color.yg_bg_radial_3), ColorResolver.getColor(context, R.color.yg_bg_radial_4), ColorResolver.getColor(context, R.color.yg_bg_radial_5)};
		// Stop positions for the six colors; the last color also fills everything outside the
		// gradient.
		this.positions = new float[]{0.0f, 0.25f, 0.5f, 0.75f, 0.875f, 1.0f};
		this.endColor = colors[5];
		this.scrimColor = ColorResolver.getColor(context, R.color.yg_bg_home_scrim);
		TypedValue typedValue = new TypedValue();
		context.getResources().getValue(R.dimen.yg_bg_radial_radius_frac, typedValue, true);
		this.radiusFraction = typedValue.getFloat();
		TypedValue typedValue2 = new TypedValue();
		context.getResources().getValue(R.dimen.yg_bg_radial_y_weight, typedValue2, true);
		this.yScale = typedValue2.getFloat();
		TypedValue typedValue3 = new TypedValue();
		context.getResources().getValue(R.dimen.yg_bg_home_scrim_frac, typedValue3, true);
		this.scrimFraction = typedValue3.getFloat();
		Paint paint = new Paint();
		paint.setDither(true);
		this.radialPaint = paint;
		Paint paint2 = new Paint();
		paint2.setDither(true);
		this.scrimPaint = paint2;
	}



	@Override
	public final void draw(Canvas canvas) {
		i_2.e("canvas", canvas);
		Rect bounds = getBounds();
		i_2.d("getBounds(...)", bounds);
		Paint paint = this.radialPaint;
		if (paint.getShader() == null) {
			// Until bounds have been set there is no shader, so the whole canvas is filled with
			// the outer color.
			canvas.drawColor(endColor);
			return;
		}
		canvas.drawRect(bounds, paint);
		if (this.hasScrim) {
			// The scrim covers only its band: height 1080 with fraction 0.3 gives 324 pixels from
			// the top.
			canvas.drawRect(bounds.left, bounds.top, bounds.right, bounds.top + (bounds.height() * scrimFraction), scrimPaint);
		}
	}

	@Override
	public final void onBoundsChange(Rect rect) {
		i_2.e("b", rect);
		// Empty bounds keep the previous shaders.
		if (rect.isEmpty()) {
			return;
		}
		float exactCenterX = rect.exactCenterX();
		float centerY = rect.bottom;
		Paint paint = this.radialPaint;
		// The radius is a fraction of the width, and CLAMP extends the last color beyond it.
		RadialGradient radialGradient = new RadialGradient(exactCenterX, centerY, radiusFraction * rect.width(), this.colors, this.positions, Shader.TileMode.CLAMP);
		Matrix matrix = new Matrix();
		// Scaling y by 1/yScale around the center squashes the circle: width 1000, fraction 0.8
		// and yScale 2 reach 800 sideways and 400 upward.
		matrix.setScale(1.0f, 1.0f / yScale, exactCenterX, centerY);
		radialGradient.setLocalMatrix(matrix);
		paint.setShader(radialGradient);
		if (this.hasScrim) {
			Paint paint2 = this.scrimPaint;
			LinearGradient linearGradient =
					new LinearGradient(0.0f, rect.top, 0.0f, rect.top + (scrimFraction * rect.height()), scrimColor, Color.argb(0, 0, 0, 0), Shader.TileMode.CLAMP);

			paint2.setShader(linearGradient);
		}
	}
}
