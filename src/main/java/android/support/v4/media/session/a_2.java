package android.support.v4.media.session;

import java.io.Closeable;

/**
 * An R8-merged static class under the name the code uses: its library members hand on to the
 * Kotlin stdlib and Guava; its project members are the settings screens' row and picker helpers.
 */
public final class a_2 {
	private a_2() {
	}

	public static void i(Closeable closeable, Throwable cause) { kotlin.io.CloseableKt.closeFinally(closeable, cause); }

	@SuppressWarnings({"rawtypes", "unchecked"})
	public static int j(Comparable a, Comparable b) { return kotlin.comparisons.ComparisonsKt.compareValues(a, b); }

	public static void l(int toIndex, int size) { kotlin.collections.ArraysKt.copyOfRangeToIndexCheck(toIndex, size); }

	public static int y(long value) { return com.google.common.primitives.Longs.hashCode(value); }
}
