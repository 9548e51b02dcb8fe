package media.util;

/** Library name used by the project's code for androidx.media3.common.util.Util; each member hands on to it. */
public final class AppUtil {
	private AppUtil() {
	}

	public static final int sdkVersion = androidx.media3.common.util.Util.SDK_INT;

	public static int channelMaskFor(int channelCount) { return androidx.media3.common.util.Util.getAudioTrackChannelConfig(channelCount); }

	public static int computeCrc(int start, int end, int initialValue, byte[] bytes) { return androidx.media3.common.util.Util.crc32(bytes, start, end, initialValue); }
}
