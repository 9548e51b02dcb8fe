package com.bumptech.glide;

import android.content.res.ColorStateList;
import android.widget.ImageView;
import java.util.List;

/**
 * An R8-merged static class under the name the code uses: Kotlin stdlib and AndroidX helpers that
 * hand on to the library, and the app's display-scale state.
 */
public final class c_2 {
	/** Display scale: true once the base densities below have been captured. */
	public static boolean a;

	/** Display scale: the display's base density. */
	public static float b;

	/** Display scale: the display's base scaledDensity. */
	public static float c;

	/** Display scale: the current scale factor the user picked. */
	public static float d = 1.0f;

	private c_2() {
	}

	public static Object g(Throwable exception) { return kotlin.ResultKt.createFailure(exception); }

	public static void O(Object result) { kotlin.ResultKt.throwOnFailure(result); }

	/** Sum of a list of unsigned-long sizes (kotlin sumOfULong over the project's ULong boxes). */
	public static long M(Iterable<?> sizes) {
		long sum = 0;
		for (Object size : sizes) {
			sum += ((v2.j) size).value;
		}
		return sum;
	}

	public static <E extends Enum<E>> kotlin.enums.EnumEntries<E> o(E[] entries) { return kotlin.enums.EnumEntriesKt.enumEntries(entries); }

	public static <T> List<T> y(T element) { return kotlin.collections.CollectionsKt.listOf(element); }

	public static int D(float value) { return kotlin.math.MathKt.roundToInt(value); }

	public static int f(int radix) { return kotlin.text.CharsKt.checkRadix(radix); }

	public static void I(ImageView view, ColorStateList tint) { androidx.core.widget.ImageViewCompat.setImageTintList(view, tint); }

	public static void d(Object message, boolean expression) { androidx.core.util.Preconditions.checkArgument(expression, message); }
	/** Yogurt seek (app.livetv.SeekController): the end of the seekable range, the duration or else the DVR window's end. */
	public static long F(uniffi.sylerix_player.PlaybackViewState state) {
		long duration = state.getDurationMs();
		return duration > 0L ? duration : state.getSeekableEndMs();
	}

	public static java.util.List b(android.content.Context c, android.view.ViewGroup p, app.settings.CardSlot s) { return app.settings.CustomerServiceCards.build(c, p, s); }
}
