/*
 * Measures and places children in rows. onMeasure and onLayout walk the visible children in the
 * same order with the same wrap rule, so at the same width the rows found at layout match those
 * counted at measure time. Only MarginLayoutParams are accepted; the layout-params overrides
 * convert any others, which keeps the casts in both passes valid.
 */
package dev.melsavia.tv.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new line when the next child does not fit.
 * Children keep their margins; lineSpacing is the gap between lines.
 */
public class FlowLayout extends ViewGroup {
    /**
     * Gap in pixels between consecutive lines; none is added above the first line or below the
     * last.
     */
    private int lineSpacing;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    /**
     * The measured height depends on the spacing, so a change asks for a fresh measure and layout.
     */
    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an UNSPECIFIED width, maxWidth is Integer.MAX_VALUE and everything stays on one
        // line.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, lineHeight = 0, height = 0, widest = 0;
        boolean firstLine = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // Each child is measured against the full spec less padding and its own margins; no
            // width used by earlier children is subtracted.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The x > 0 check keeps a child wider than maxWidth on a line of its own instead of
            // leaving an empty line before it. With maxWidth 300 and widths 200 then 150, the
            // second child wraps.
            if (x > 0 && x + w > maxWidth) {
                // Each completed line adds its height, and every line after the first also adds
                // one spacing.
                height += lineHeight + (firstLine ? 0 : lineSpacing);
                firstLine = false;
                x = 0;
                lineHeight = 0;
            }
            x += w;
            widest = Math.max(widest, x);
            lineHeight = Math.max(lineHeight, h);
        }
        // Closes the last line. Two lines of height 40 with spacing 10 give 40 at the wrap plus 40
        // + 10 here, which is 90. With no visible children lineHeight is 0 and nothing is added.
        height += lineHeight + (firstLine || lineHeight == 0 ? 0 : lineSpacing);
        // An EXACTLY width is taken as given; otherwise the widest line plus padding is used, and
        // resolveSize caps it under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : widest + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the actual laid-out width, so rows break at the same points as in onMeasure
        // whenever the measured width was granted.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > 0 && x + w > maxWidth) {
                // Adds the spacing on every wrap, which matches the total that onMeasure counts.
                y += lineHeight + lineSpacing;
                x = 0;
                lineHeight = 0;
            }
            // The child's left margin offsets its drawn bounds inside the slot reserved for its
            // full width w.
            int left = getPaddingLeft() + x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Rejecting other params makes addView convert them through generateLayoutParams, so the
        // casts in onMeasure and onLayout cannot fail.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }
}
