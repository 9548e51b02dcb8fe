package app.collections;

/** Library name used by the project's code for kotlin.collections.MapsKt; each member hands on to it. */
public final class MapUtils {
	private MapUtils() {
	}

	public static int mapCapacity(int expectedSize) { return kotlin.collections.MapsKt.mapCapacity(expectedSize); }
}
