package com.bumptech.glide;

/** Library name used by the project's code for kotlin.ResultKt and kotlin.text.CharsKt; each member hands on to it. */
public final class RuntimeHelpers {
	private RuntimeHelpers() {
	}

	public static Object createFailure(Throwable exception) { return kotlin.ResultKt.createFailure(exception); }

	public static int checkRadix(int radix) { return kotlin.text.CharsKt.checkRadix(radix); }
}
