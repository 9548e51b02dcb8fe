package com.bumptech.glide;

/** Library name used by the project's code for kotlin.ResultKt; each member hands on to it. */
public final class ResultKt {
	private ResultKt() {
	}

	public static Object createFailure(Throwable exception) { return kotlin.ResultKt.createFailure(exception); }

	public static void throwOnFailure(Object result) { kotlin.ResultKt.throwOnFailure(result); }
}
