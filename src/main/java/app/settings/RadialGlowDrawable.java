/*
 * Drawable that paints a soft white glow over its bounds in one of two styles, selected by
 * GlowMode. onBoundsChange builds an elliptical gradient filling the bounds for mode ordinal 1,
 * then calls updateShader for the bottom-anchored glow used by ordinal 2. draw fills the bounds
 * with the matching paint, whose alpha is derived from fraction. setState changes mode and
 * fraction and invalidates only when one of them differs.
 */
package app.settings;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import app.checks.NullChecks;
import app.errors.IllegalCommandException;

public final class RadialGlowDrawable extends Drawable {
    public final float alpha;
    public final float bottomOffset;
    public GlowMode mode;
    public final Paint radialPaint;
    public final float scaleY;
    public final Paint shadowPaint;
    public float fraction;
    /**
     * The shadow shader reflects glowRadius only as of the last updateShader call, so changing
     * this field alone does not alter the drawing.
     */
    public float glowRadius;

    public RadialGlowDrawable(float alpha, float scaleY, float bottomOffset) {
        this.alpha = alpha;
        this.scaleY = scaleY;
        this.bottomOffset = bottomOffset;
        Paint paint = new Paint(1);
        paint.setDither(true);
        this.radialPaint = paint;
        Paint paint2 = new Paint(1);
        paint2.setDither(true);
        this.shadowPaint = paint2;
        this.mode = GlowMode.NONE;
    }

    public final void updateShader() {
        Rect rect = getBounds();
        NullChecks.checkExpression("getBounds(...)", rect);
        // Without area or a positive radius there is no shadow shader, and draw then skips mode 2
        // because getShader() is null.
        if (rect.isEmpty() || (float) 0 >= this.glowRadius) {
            this.shadowPaint.setShader(null);
            return;
        }
        float exactCenterX = rect.exactCenterX();
        // The glow centre sits bottomOffset above the bottom edge, centred horizontally.
        float fExactCenterY = rect.bottom - this.bottomOffset;
        float f2 = 0.45f * this.glowRadius;
        // The stops run from opaque white (-1 as an ARGB int), through alpha 140 at half the
        // radius, to transparent at the edge.
        RadialGradient radialGradient = new RadialGradient(
                exactCenterX,
                fExactCenterY,
                f2,
                new int[]{-1, Color.argb(140, 255, 255, 255), Color.argb(0, 255, 255, 255)},
                new float[]{0.0f, 0.5f, 1.0f},
                Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // A vertical scale of scaleY / f2 makes the vertical radius equal scaleY. For example,
        // glowRadius 100 gives f2 45, and scaleY 12 then gives a glow 45 wide on each side and 12
        // tall.
        matrix.setScale(1.0f, this.scaleY / f2, exactCenterX, fExactCenterY);
        radialGradient.setLocalMatrix(matrix);
        this.shadowPaint.setShader(radialGradient);
    }

    @Override
    public void setAlpha(int i) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    public final void setState(GlowMode glowMode, float fraction) {
        // Unchanged state returns early, with no invalidation or redraw.
        if (glowMode == this.mode && fraction == this.fraction) {
            return;
        }
        this.mode = glowMode;
        this.fraction = fraction;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        NullChecks.checkParameter("canvas", canvas);
        int iOrdinal = this.mode.ordinal();
        // Ordinal 0 draws nothing, 1 uses radialPaint, 2 uses shadowPaint, and any other ordinal
        // throws.
        if (iOrdinal != 0) {
            if (iOrdinal == 1) {
                Paint paint = this.radialPaint;
                if (paint.getShader() != null) {
                    paint.setAlpha(com.bumptech.glide.d_2.o(com.bumptech.glide.c_2.D(255 * this.fraction), 0, 255));
                    canvas.drawRect(getBounds(), paint);
                }
            } else {
                if (iOrdinal != 2) {
                    throw new IllegalCommandException(0);
                }
                Paint paint2 = this.shadowPaint;
                if (paint2.getShader() != null) {
                    paint2.setAlpha(com.bumptech.glide.d_2.o(com.bumptech.glide.c_2.D(255 * this.fraction), 0, 255));
                    canvas.drawRect(getBounds(), paint2);
                }
            }
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void onBoundsChange(Rect rect) {
        NullChecks.checkParameter("b", rect);
        // Empty bounds keep the previous shaders unchanged.
        if (rect.isEmpty()) return;
        float exactCenterX = rect.exactCenterX();
        float exactCenterY = rect.exactCenterY();
        float width = rect.width() / 2.0f;
        float height = rect.height() / 2.0f;
        // The peak alpha for the radial glow comes from the constructor alpha times 255.
        int iO = com.bumptech.glide.d_2.o(com.bumptech.glide.c_2.D(this.alpha * 255), 0, 255);
        Paint paint = this.radialPaint;
        // The radius is half the width, scaled vertically by height/width so the ellipse touches
        // all four edges; for example, 200x100 bounds give radius 100 and a y scale of 0.5. The
        // stops are iO at the centre, iO*6/10 at 45% (integer math, so 255 gives 153), and
        // transparent at the edge.
        RadialGradient radialGradient = new RadialGradient(
                exactCenterX,
                exactCenterY,
                width,
                new int[]{
                        Color.argb(iO, 255, 255, 255),
                        Color.argb(iO * 6 / 10, 255, 255, 255),
                        Color.argb(0, 255, 255, 255)
                },
                new float[]{0.0f, 0.45f, 1.0f},
                Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        matrix.setScale(1.0f, height / width, exactCenterX, exactCenterY);
        radialGradient.setLocalMatrix(matrix);
        paint.setShader(radialGradient);
        // The shadow shader also depends on the bounds, so it is rebuilt here as well.
        updateShader();
    }

}
