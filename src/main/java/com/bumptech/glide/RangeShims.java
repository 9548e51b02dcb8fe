package com.bumptech.glide;

/** Library name used by the project's code for kotlin.ranges.RangesKt (readable twin of d_2); each member hands on to it. */
public final class RangeShims {
	private RangeShims() {
	}

	public static int coerceIn(int value, int min, int max) { return kotlin.ranges.RangesKt.coerceIn(value, min, max); }
}
