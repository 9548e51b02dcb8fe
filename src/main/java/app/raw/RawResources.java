package app.raw;

/** Library name used by the project's code for androidx.media3.datasource.RawResourceDataSource; each member hands on to it. */
public final class RawResources {
	private RawResources() {
	}

	public static android.net.Uri buildRawResourceUri(int rawResourceId) { return androidx.media3.datasource.RawResourceDataSource.buildRawResourceUri(rawResourceId); }
}
