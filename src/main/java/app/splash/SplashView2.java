/*
 * Draws an animated splash screen: a radial background, a slowly rotating glow disc, the tenant
 * name with per-character bounce, scale and colour shift, a sweeping shimmer band and a "Loading"
 * line with one to three dots. A single repeating animator drives everything through the shared
 * phase field; each update stores the phase and invalidates, and onDraw derives every moving
 * quantity from it. onSizeChanged must run with a non-zero size before anything is drawn, because
 * it builds the shaders and the geometry that onDraw reads. The animator starts when the view is
 * attached and is cancelled and dropped when it is detached.
 */
package app.splash;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.mingming.tv.leanback.R;

import content.ColorResolver;

import text.ChannelNumberFormatter;

import v1.Strings;

public final class SplashView2 extends View {
    /**
     * This is one full turn in radians (2π), so phase / RPS counts how many turns the phase has
     * made.
     */
    private static final float RPS = (float) (Math.PI * 2.0);
    public float width;
    public float height;
    public float radius;
    public RadialGradient glowGradient;
    public float phase;
    public final Paint titlePaint;
    public String tenantName = "Welcome";
    public float textWidth;
    public final Paint subtitlePaint;
    /**
     * Starts as a shared empty array, so a name of any non-zero length triggers measurement on
     * first use.
     */
    public float[] charWidths = EMPTY_FLOATS;

    /**
     * Gradient stop colors (endpoint, mid, dark), resolved once in the constructor.
     */
    public final int gradientEndpoint;
    public final int gradientMid;
    public final int gradientDark;

    /** Idle text colour for the bounce animation. */
    public final int idleColor;
    /** Brand colour the bounce animation lerps toward. */
    public final int brandColor;

    /** Pre-baked glow colour (25 % alpha of the brand colour). */
    public final int glowColor;

    public final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint shimmerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RadialGradient bgGradient;
    public final RectF shimmerRect = new RectF();
    public ValueAnimator animator;

    /**
     * All colours are resolved here once, so the animation frames do no resource lookups.
     */
    public SplashView2(@NonNull Context context) {
        super(context, null);

        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        titlePaint.setTextSize(140f);
        titlePaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        titlePaint.setColor(Color.WHITE);
        titlePaint.setLetterSpacing(0.06f);

        subtitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        subtitlePaint.setTextSize(36F);
        subtitlePaint.setColor( ColorResolver.getColor(context, R.color.splash_particle_a55));
        subtitlePaint.setTypeface(Typeface.SANS_SERIF);

        // Resolve colors once.
        gradientEndpoint = ColorResolver.getColor(context, R.color.splash_grad_endpoint);
        gradientMid      = ColorResolver.getColor(context, R.color.splash_grad_mid);
        gradientDark     = ColorResolver.getColor(context, R.color.splash_grad_dark);
        idleColor        = ColorResolver.getColor(context, R.color.splash_text_idle);
        brandColor       = ColorResolver.getColor(context, R.color.brand_500);
        // Keeps the brand RGB bits and replaces the alpha byte with 0x40 (64 of 255), so an opaque
        // 0xFF112233 becomes 0x40112233.
        glowColor        = (brandColor & 0x00FFFFFF) | 0x40000000; // 25 % alpha

        // Render into a hardware layer
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    /**
     * Measures each character of tenantName on its own, and sums the widths into textWidth so
     * onDraw can centre the whole word and step a cursor across it.
     */
    public final void measureCharWidths() {
        final String name = tenantName;
        // The array is reused when the length is unchanged, and is only reallocated when the
        // length differs.
        if (charWidths.length != name.length()) {
            charWidths = new float[name.length()];
        }
        float total = 0f;
        for (int i = 0, len = name.length(); i < len; i++) {
            float w = titlePaint.measureText(new char[]{name.charAt(i)}, 0, 1);
            charWidths[i] = w;
            total += w;
        }
        textWidth = total;
    }

    /**
     * Cancels any running animator first, so repeated calls never leave two animators updating
     * phase at once.
     */
    public final void startAnimation() {
        if (animator != null) {
            animator.cancel();
        }
        // A phase range of 8π over 13.6 s means four sine periods per cycle, about 3.4 s each; the
        // bounce, colour and shimmer motions all repeat at that rate.
        animator = ValueAnimator.ofFloat(0f, 25.132742f); // 0 → 8π
        animator.setDuration(13600L);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            this.phase = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    /**
     * Cancelling and nulling here stops update callbacks, which would otherwise keep invalidating
     * a view that is no longer shown.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
        animator = null;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width  = w;
        this.height = h;

        // With a zero size the shaders stay unbuilt, and onDraw makes the same size check before
        // using them.
        if (width <= 0 || height <= 0) return;

        // The background radius is 0.7 of the longer side. On 1920×1080 that is 1344 px, enough to
        // reach past the corners, which are about 1101 px from the centre.
        float maxDim = Math.max(width, height);
        bgGradient = new RadialGradient(
                width / 2f, height / 2f,
                maxDim * 0.7f,
                new int[]{gradientMid, gradientDark, gradientEndpoint},
                new float[]{0f, 0.6f, 1f},
                Shader.TileMode.CLAMP
        );

        // The glow fills half the shorter side; on 1920×1080 it has a 540 px radius and fades from
        // glowColor to transparent at the edge.
        radius = Math.min(width, height) * 0.50f;
        glowGradient = new RadialGradient(
                width / 2f, height / 2f,
                radius,
                new int[]{glowColor, Color.TRANSPARENT},
                new float[]{0f, 1f},
                Shader.TileMode.CLAMP
        );

        bgPaint.setShader(bgGradient);
        circlePaint.setShader(glowGradient);
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        float w = this.width, h = this.height;
        if (w <= 0f || h <= 0f) return;

        // ── Background ───────────────────────────────────────────────
        canvas.drawRect(0, 0, w, h, bgPaint);

        // ── Glowing orb ──────────────────────────────────────────────
        float glowRadius = radius;
        canvas.save();
        // The phase in radians times 0.05 gives at most 8π·0.05 = 0.4π, so the disc turns up to
        // 72° and then snaps back when the animator repeats.
        float angle = (float) Math.toDegrees(phase * 0.05);
        float cx = w / 2f, cy = h / 2f;
        canvas.rotate(angle, cx, cy);
        canvas.drawCircle(cx, cy, glowRadius, circlePaint);
        canvas.restore();

        // ── Tenant name — per-char bounce + colour lerp ──────────────
        final String name = tenantName;
        if (charWidths.length != name.length()) {
            measureCharWidths();
        }
        final float[] cw = charWidths;
        // The text starts half its measured width left of centre, so the row of characters is
        // centred horizontally.
        float cursorX = cx - textWidth / 2f;
        // Baseline offset for vertical centering
        float tFm = titlePaint.descent();
        float tm  = titlePaint.ascent();
        // Ascent is negative and descent positive, so subtracting their mean from cy moves the
        // glyph box to sit centred on cy rather than having its baseline there.
        float baseline = (tFm + tm) / 2f;

        // ── Per-char bounce animation ─────────────────────────────
        int idx = 0;
        for (int i = 0, len = name.length(); i < len; i++) {
            char ch = name.charAt(i);
            float charW = cw[idx++];
            // Each character is offset by 0.55 rad, so the bounce travels along the word as a wave
            // instead of moving every letter together.
            float shift = (idx - 1) * 0.55f;
            float bounce = (float) Math.sin(phase + shift) * 8f;
            // The overall breathing scale runs 0.88–1.00, and the per-character jitter runs
            // 0.92–1.00; their product shrinks a glyph by at most about 19 %.
            float breathe = 0.94f + 0.06f * (float) Math.sin(phase * 0.6);
            float scaleJitter = 0.96f + 0.04f * (float) Math.cos(phase + shift);
            float scale = breathe * scaleJitter;
            // The sine is mapped from −1..1 into 0..1 and then scaled by 0.55, so the text moves
            // at most 55 % of the way from idleColor toward brandColor.
            float colorMix = ((float) Math.sin((phase + shift) * 0.5f) + 1f) * 0.5f * 0.55f;
            colorMix = com.bumptech.glide.d_2.n(colorMix, 0f, 1f); // interpolate each ARGB channel
            int a = (int) (((idleColor >> 24) & 0xFF) + (((brandColor >> 24) & 0xFF) - ((idleColor >> 24) & 0xFF)) * colorMix);
            int r = (int) (((idleColor >> 16) & 0xFF) + (((brandColor >> 16) & 0xFF) - ((idleColor >> 16) & 0xFF)) * colorMix);
            int g = (int) (((idleColor >> 8 ) & 0xFF) + (((brandColor >> 8 ) & 0xFF) - ((idleColor >> 8 ) & 0xFF)) * colorMix);
            int b = (int) ((idleColor & 0xFF) + ((brandColor & 0xFF) - (idleColor & 0xFF)) * colorMix);
            titlePaint.setColor((a << 24) | (r << 16) | (g << 8) | b);

            canvas.save();
            // Scaling about the character's own centre keeps each glyph in its slot while it grows
            // and shrinks.
            canvas.scale(scale, scale, cursorX + charW / 2f, cy);
            // The bounce adds ±8 px of vertical offset on top of the centred baseline.
            canvas.drawText(String.valueOf(ch), cursorX, cy + bounce - baseline, titlePaint);
            canvas.restore();

            cursorX += charW;
        }

        // ── Shimmer ──────────────────────────────────────────────────
        float shimmerW = w * 0.18f;
        // The fractional turn is kept in 0..1 even for negative values, and the band centre maps
        // from −0.3w to 1.3w. The band therefore starts and ends fully off screen, sweeping once
        // per 2π of phase.
        float sx = (w * (-0.3f + 1.6f * (((phase / RPS) % 1f + 1f) % 1f)));
        shimmerRect.set(sx - shimmerW / 2f, cy - 60f, sx + shimmerW / 2f, cy + 60f);
        // A new gradient is built on every frame because its endpoints follow the moving band.
        shimmerPaint.setShader(new LinearGradient(
                shimmerRect.left, 0, shimmerRect.right, 0,
                new int[]{0x00FFFFFF, 0x33ffffff, 0x00FFFFFF},
                new float[]{0f, 0.5f, 1f},
                Shader.TileMode.CLAMP
        ));
        canvas.drawRect(shimmerRect, shimmerPaint);

        // ── Subtitle ─────────────────────────────────────────────────
        int dotCount = ((int) phase % 3) + 1;
        if (dotCount < 0) {
            throw new IllegalArgumentException("Count 'n' must be non-negative, but was " + dotCount + ".");
        }
        StringBuilder dots = new StringBuilder(dotCount);
        for (int d = 0; d < dotCount; d++) {
            dots.append('.');
        }
        String subtitle = Strings.concat("Loading", dots.toString());
        float subWidth = subtitlePaint.measureText(subtitle);
        canvas.drawText(subtitle, cx - subWidth / 2f, cy + 120f, subtitlePaint);
    }

    /**
     * Blank names fall back to "Welcome". Widths are re-measured at once so the next frame centres
     * the new text correctly.
     */
    public final void setTenantName(@NonNull String name) {
        this.tenantName = ChannelNumberFormatter.isBlank(name) ? "Welcome" : name;
        // Invalidate cached widths — name length/chars changed, so the per-char
        // measurement array and total width are stale.
        measureCharWidths();
        invalidate();
    }

    /**
     * One shared zero-length array serves as the starting value for every instance's charWidths.
     */
    public static final float[] EMPTY_FLOATS = new float[0];
}
