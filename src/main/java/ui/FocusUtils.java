/*
 * Installs the focus look on a view: a GlowDrawable in its overlay, an outline that casts no
 * shadow, and a FocusChangeListener in mode 0 that animates a scale target. Theme tokens are
 * reused while the theme object stays the same. Helpers build focused and normal background and
 * text color state lists, and turn off child and padding clipping in a limited number of
 * ancestors.
 */
package ui;

import kotlin.jvm.functions.Function2;
import I2.i_2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import hero.video.LayoutChangeListener;

public final class FocusUtils {

	/**
	 * Shared by every focus listener: decelerate for focus gain, accelerate for focus loss.
	 */
	public static final DecelerateInterpolator decelerateInterpolator =
			new DecelerateInterpolator();
	public static final AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();

	public static void applyFocusEffect(final View view, float cornerRadius, final View scaleTarget, final Function2<? super View, ? super Boolean, ?> callback) {
		i_2.e("view", view);
		i_2.e("scaleOn", scaleTarget);
		Context context = view.getContext();
		i_2.d("getContext(...)", context);
		Resources.Theme theme = context.getTheme();
		// 主题变化时重新解析并缓存
		ThemeTokens themeTokens = ThemeTokens.cachedInstance;
		if (themeTokens == null || ThemeTokens.cachedTheme != theme) {
			themeTokens = new ThemeTokens(context);
			ThemeTokens.cachedInstance = themeTokens;
			ThemeTokens.cachedTheme = theme;
		}
		final ThemeTokens tokens = themeTokens;
		final GlowDrawable glowDrawable = new GlowDrawable(tokens, cornerRadius);
		view.getOverlay().add(glowDrawable);
		view.addOnLayoutChangeListener(
				new LayoutChangeListener(glowDrawable, 2));
		// A view that already has a width gets glow bounds matching its current size right away.
		if (view.getWidth() > 0) {
			glowDrawable.setBounds(0, 0, view.getWidth(), view.getHeight());
		}
		ViewOutlineProvider outlineProvider = view.getOutlineProvider();
		// The wrapper keeps the original outline shape but sets its alpha to 0, which removes the
		// elevation shadow that the translationZ changes would otherwise cast.
		view.setOutlineProvider(new TransparentOutlineProvider(outlineProvider));
		view.setOnFocusChangeListener(new FocusChangeListener(scaleTarget, glowDrawable, tokens, callback, 0));
		// The focus listener only fires on later changes, so an already focused view gets its
		// focused scale and full glow at once, without animation.
		if (view.isFocused()) {
			scaleTarget.setScaleX(tokens.focusScale);
			scaleTarget.setScaleY(tokens.focusScale);
			glowDrawable.setAlpha(255);
		}

	}

	public static void applyFocusEffectDefault(View view, float cornerRadius, Function2<? super View, ? super Boolean, ?> callback, int mask) {
		// When bit 8 of mask is set the callback is dropped; the view itself is always the scale
		// target here.
		applyFocusEffect(view, cornerRadius, view, (mask & 8) != 0 ? null : callback);
	}

	public static StateListDrawable createFocusBackground(ThemeTokens t, float cornerRadius, int defaultColor) {
		i_2.e("t", t);
		StateListDrawable stateListDrawable = new StateListDrawable();
		GradientDrawable focused = new GradientDrawable();
		focused.setColor(t.focusBackground);
		focused.setCornerRadius(cornerRadius);
		// StateListDrawable uses the first matching state set, and the empty set matches every
		// state, so the normal entry must stay last.
		stateListDrawable.addState(new int[]{android.R.attr.state_focused}, focused);

		GradientDrawable normal = new GradientDrawable();
		normal.setColor(defaultColor);
		normal.setCornerRadius(cornerRadius);
		stateListDrawable.addState(new int[0], normal);
		return stateListDrawable;
	}

	public static ColorStateList createTextColorList(ThemeTokens themeTokens) {
		i_2.e("t", themeTokens);
		// Focused wins over selected because it is listed first; the empty set is the fallback for
		// every other state.
		return new ColorStateList(new int[][]{new int[]{android.R.attr.state_focused}, new int[]{android.R.attr.state_selected}, new int[0]}, new int[]{themeTokens.focusForeground, themeTokens.selectedForeground, themeTokens.foreground});
	}

	public static void disableClipChildren(View view, int maxDepth) {
		i_2.e("view", view);
		ViewParent parent = view.getParent();
		int depth = 0;
		while (parent instanceof ViewGroup) {
			// maxDepth counts ancestors: 2 changes the parent and grandparent, and 0 changes none.
			if (depth >= maxDepth) {
				return;
			}
			ViewGroup viewGroup = (ViewGroup) parent;
			viewGroup.setClipChildren(false);
			viewGroup.setClipToPadding(false);
			depth++;
			parent = viewGroup.getParent();
		}
	}
}
