package com.bumptech.glide;

import android.content.Context;
import android.net.Uri;
import java.io.Reader;
import java.nio.MappedByteBuffer;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

/**
 * An R8-merged class under the name the code uses. As a type it is the base of the login
 * outcomes (Success, Failed2, NeedsPinSetup, PinLocked, NeedAdminPin, IdleState). Its static
 * members are Kotlin stdlib and AndroidX helpers that hand on to the library.
 */
public abstract class d_2 {
	public static int o(int value, int min, int max) { return RangesKt.coerceIn(value, min, max); }

	public static float n(float value, float min, float max) { return RangesKt.coerceIn(value, min, max); }

	public static long p(long value, long min, long max) { return RangesKt.coerceIn(value, min, max); }

	public static int l(int value) { return RangesKt.coerceAtLeast(value, 0); }

	public static long l(long value) { return RangesKt.coerceAtLeast(value, 0L); }

	public static long m(long value, long max) { return RangesKt.coerceAtMost(value, max); }

	public static IntRange S(int start, int end) { return RangesKt.until(start, end); }

	public static String M(Reader reader) { return kotlin.io.TextStreamsKt.readText(reader); }

	/**
	 * Project member (the yogurt home's row builder, LoadPageCoroutine): appends the section's
	 * cards as rows of four small cards. When the section has a data source to browse, the row
	 * that ends the shown cards holds three cards and, in column 3, the "more" tile with the next
	 * (up to four) cards as its thumbnails; a section with fewer than three cards gets no tile.
	 */
	public static void F(int sectionIndex, app.sylerix.data.Section section, java.util.List cards,
			app.settings.CardPlacement placement, java.util.List rows) {
		int shown = cards.size();
		boolean more = section.dataSource != null && !section.dataSource.isEmpty() && shown >= 3;
		if (more) {
			// The largest count of the form 4k + 3 that fits, so the last row has three cards.
			shown = (shown - 3) / 4 * 4 + 3;
		}
		for (int start = 0; start < shown; start += 4) {
			java.util.ArrayList cells = new java.util.ArrayList(4);
			int end = Math.min(start + 4, shown);
			for (int i = start; i < end; i++) {
				cells.add(new app.settings.CardItem((app.sylerix.data.MediaItem) cards.get(i), i - start, 1));
			}
			if (more && end == shown) {
				java.util.ArrayList<app.sylerix.data.MediaItem> thumbs = new java.util.ArrayList<>();
				for (int i = shown; i < Math.min(shown + 4, cards.size()); i++) {
					thumbs.add((app.sylerix.data.MediaItem) cards.get(i));
				}
				cells.add(new app.settings.MoreItem(section.id, section.title, thumbs, section.dataSource));
			}
			rows.add(new app.settings.CardsSection(sectionIndex, false, placement, cells, section.title));
		}
	}

	public static MappedByteBuffer H(Context context, Uri uri) { return (MappedByteBuffer) androidx.core.graphics.TypefaceCompatUtil.mmap(context, null, uri); }

	public static boolean D() { return androidx.tracing.Trace.isEnabled(); }
}
