package app.collections;

/** Library name used by the project's code for kotlin.collections.MapsKt (the empty map); each member hands on to it. */
public final class MapDefaults {
	private MapDefaults() {
	}

	public static final java.util.Map INSTANCE = kotlin.collections.MapsKt.emptyMap();
}
