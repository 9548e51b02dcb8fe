/*
 * Resolves the theme attributes used for focus, tab, toolbar and badge styling into plain fields,
 * once per Resources.Theme object. The constructor reads every attribute through resolveAttribute,
 * which throws IllegalStateException if the theme lacks one, so an instance only exists for a
 * context whose theme defines them all. Callers obtain instances through get, or through the same
 * cache check in FocusUtils, which rebuild the tokens whenever the context's theme is a different
 * object.
 */
package ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import com.mingming.tv.leanback.R;

public final class ThemeTokens {
	/**
	 * Compared by reference: a different Theme object rebuilds the tokens even if it applies the
	 * same styles.
	 */
	public static Resources.Theme cachedTheme;
	public static ThemeTokens cachedInstance;
	/**
	 * One TypedValue is reused by every lookup, so each result must be read before the next call
	 * overwrites it.
	 */
	public final TypedValue value = new TypedValue();
	public final Resources.Theme theme;
	public final int focusBackground;
	public final int focusForeground;
	public final int selectedForeground;
	public final int foreground;
	public final int cardTitle;
	public final int surface;
	public final int focusStrokeColor;
	public final float focusStrokeWidth;
	public final int focusGlowColor;
	public final float focusGlowRadius;
	public final float focusGlowPeakAlpha;
	public final float focusGlowFalloff;
	public final float focusScale;
	public final long focusDurationIn;
	public final long focusDurationOut;
	public final float radiusCard;
	public final float radiusToolbarButton;
	public final float radiusButton;
	public final float radiusRow;
	public final float tabAlphaFocused;
	public final float tabAlphaSelected;
	public final float tabAlphaDimmed;
	public final float tabSiblingAlpha;
	public final float tabGlowFocusedAlpha;
	public final float tabGlowSelectedAlpha;
	public final float toolbarShift;
	public final float contentDimAlpha;
	public final long toolbarDuration;


	public final int badgeBluray;
	public final int badge4k;
	public final int badgeSubtitle;
	public final int badgeAudio;

	public final int cardScrim;
	public final int detailBackground;
	public final int detailChipText;


	public ThemeTokens(Context context) {
		// Must be set first, since every lookup below resolves against it.
		this.theme = context.getTheme();
		// Colors, durations and other integers are taken from the raw data of the resolved value.
		this.focusBackground = resolveAttribute(R.attr.ygFocusBackground).data;
		this.focusForeground = resolveAttribute(R.attr.ygFocusForeground).data;
		this.selectedForeground = resolveAttribute(R.attr.ygSelectedForeground).data;
		this.foreground = resolveAttribute(R.attr.ygForeground).data;
		this.cardTitle = resolveAttribute(R.attr.ygCardTitle).data;
		this.surface = resolveAttribute(R.attr.ygSurface).data;
		this.focusStrokeColor = resolveAttribute(R.attr.ygFocusStrokeColor).data;
		this.focusStrokeWidth =
				resolveDimension(context, R.attr.ygFocusStrokeWidth);
		this.focusGlowColor = resolveAttribute(R.attr.ygFocusGlowColor).data;
		this.focusGlowRadius =
				resolveDimension(context, R.attr.ygFocusGlowRadius);
		this.focusGlowPeakAlpha =
				resolveFloat(R.attr.ygFocusGlowPeakAlpha);
		this.focusGlowFalloff =
				resolveFloat(R.attr.ygFocusGlowFalloff);
		// focusScale drives the focus scale animation and also divides the glow sizes in
		// GlowDrawable.
		this.focusScale =
				resolveFloat(R.attr.ygFocusScale);
		this.focusDurationIn =
				resolveAttribute(R.attr.ygFocusDurationIn).data;
		this.focusDurationOut =
				resolveAttribute(R.attr.ygFocusDurationOut).data;
		// Radii and the toolbar shift are dimensions converted to pixels.
		this.radiusCard = resolveDimension(context, R.attr.ygRadiusCard);
		this.radiusToolbarButton =
				resolveDimension(context, R.attr.ygRadiusToolbarButton);
		this.radiusButton = resolveDimension(context, R.attr.ygRadiusButton);
		this.radiusRow = resolveDimension(context, R.attr.ygRadiusRow);
		this.tabAlphaFocused =
				resolveFloat(R.attr.ygTabAlphaFocused);
		this.tabAlphaSelected =
				resolveFloat(R.attr.ygTabAlphaSelected);
		this.tabAlphaDimmed =
				resolveFloat(R.attr.ygTabAlphaDimmed);
		this.tabSiblingAlpha =
				resolveFloat(R.attr.ygTabSiblingAlpha);
		this.tabGlowFocusedAlpha =
				resolveFloat(R.attr.ygTabGlowFocusedAlpha);
		this.tabGlowSelectedAlpha =
				resolveFloat(R.attr.ygTabGlowSelectedAlpha);
		this.toolbarShift = resolveDimension(context, R.attr.ygToolbarShift);
		this.contentDimAlpha =
				resolveFloat(R.attr.ygContentDimAlpha);
		this.toolbarDuration =
				resolveAttribute(R.attr.ygToolbarDuration).data;
		this.badgeBluray = resolveAttribute(R.attr.ygBadgeBluray).data;
		this.badge4k = resolveAttribute(R.attr.ygBadge4k).data;
		this.badgeSubtitle = resolveAttribute(R.attr.ygBadgeSubtitle).data;
		this.badgeAudio = resolveAttribute(R.attr.ygBadgeAudio).data;
		this.cardScrim = resolveAttribute(R.attr.ygCardScrim).data;
		this.detailBackground =
				resolveAttribute(R.attr.ygDetailBackground).data;
		this.detailChipText =
				resolveAttribute(R.attr.ygDetailChipText).data;
	}

	/**
	 * The tokens of the context's theme: the cached instance while it was built for that same
	 * theme object, otherwise a new one, which then becomes the cached instance.
	 */
	public static ThemeTokens get(Context context) {
		Resources.Theme theme = context.getTheme();
		ThemeTokens tokens = cachedInstance;
		if (tokens == null || cachedTheme != theme) {
			tokens = new ThemeTokens(context);
			cachedInstance = tokens;
			cachedTheme = theme;
		}
		return tokens;
	}

	public final float resolveDimension(Context context, int attr) {
		// Converts using the display metrics, so 2dp at density 2 gives 4 pixels.
		return resolveAttribute(attr).getDimension(context.getResources().getDisplayMetrics());
	}

	public final float resolveFloat(int attr) {
		// Reads the value as a float, as used for scales, alphas and the glow falloff.
		return resolveAttribute(attr).getFloat();
	}

	public final TypedValue resolveAttribute(int attr) {
		// With resolveRefs set to true, references are followed to reach the final value.
		if (theme.resolveAttribute(attr, value, true)) {
			return value;
		}
		// The message names the missing attribute by its resource entry name.
		throw new IllegalStateException(
				("yogurt token " + theme.getResources().getResourceEntryName(attr) + " unresolved \u2014 context not wrapped with Theme.Yg (YgTokens.themed)").toString());
	}
}
