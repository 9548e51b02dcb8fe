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

	public static MappedByteBuffer H(Context context, Uri uri) { return (MappedByteBuffer) androidx.core.graphics.TypefaceCompatUtil.mmap(context, null, uri); }

	public static boolean D() { return androidx.tracing.Trace.isEnabled(); }
}
