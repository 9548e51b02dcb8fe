package com.bumptech.glide;

/** Library name used by the project's code for kotlin.text.CharsKt (a merged member of the R8 static class); each member hands on to it. */
public final class Shims {
	private Shims() {
	}

	public static char digitOf(int digit) { return kotlin.text.CharsKt.digitToChar(digit); }
}
