package com.bumptech.glide;

/** Readable name of c_2.M (the sum of a list of unsigned-long sizes). */
public final class SizeHelper {
	private SizeHelper() {
	}

	public static long sum(Iterable<?> sizes) { return c_2.M(sizes); }
}
