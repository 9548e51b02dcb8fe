package ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Draws a filled rounded rectangle with a triangular tail below it, as one path filled with one
 * paint.
 */
public final class SpeechBubbleDrawable extends Drawable {

    public final Paint paint;
    public final RectF rect;
    public final Path path;

    @Override
    public final int getOpacity() {
        // Translucent because the corners and the strip beside the tail are left undrawn.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    /**
     * 气泡主体从 0 到 {@code bounds.height() - bottomInset} 的圆角矩形。
     * 气泡主体的宽度始终是 {@code bounds.width()}
     * 小尾巴三角形，底边从 {@code bounds.left + tailStartX} 起，宽 {@code tailWidth}; 尖端点设置 {@code tailTipX}
     *
     * @param cornerRadius   圆角半径
     * @param bottomInset    底部留给小尾巴的高度
     * @param tailStartX     小尾巴底边距离 {@code bounds.left}
     * @param tailWidth      小尾巴底边的宽度
     * @param tailTipX       相对于 {@code bounds.left} 的尖端点。
     * @param fillColor      气泡填充色
     */
    public SpeechBubbleDrawable(float cornerRadius, float bottomInset,
                                float tailStartX, float tailWidth, float tailTipX, int fillColor) {
        this.radius = cornerRadius;
        this.bottomInset = bottomInset;
        this.tailStartX = tailStartX;
        this.tailWidth = tailWidth;
        this.tailTipX = tailTipX;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(fillColor);
        path = new Path();
        rect = new RectF();

    }

    public final float radius, bottomInset, tailStartX, tailWidth, tailTipX;

    @Override
    public final void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect b = getBounds();
        // The body stops bottomInset above the bottom of the bounds, and the tail fills that
        // strip.
        rect.set(b.left, b.top, b.right, b.bottom - bottomInset);
        // The path is rebuilt on every draw because the bounds can change between draws.
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // 小尾巴三角形，从 rect.bottom 往下
        path.moveTo(b.left + tailStartX, rect.bottom);
        path.lineTo(b.left + tailStartX + tailWidth, rect.bottom);
        path.lineTo(b.left + tailTipX, b.bottom);
        path.close();
        canvas.drawPath(path, paint);
    }
}
