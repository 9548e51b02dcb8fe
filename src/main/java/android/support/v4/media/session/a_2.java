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

	// ---- Project members: the profile screen's rows (fragment_settings, item_settings_row) ----

	/**
	 * Binds the settings row rowId inside root: icon, title, subtitle and value (a null subtitle
	 * or value hides that line) and the chevron of a row that opens something.
	 */
	public static void M(android.view.View root, int rowId, String title, String subtitle, String value, boolean chevron, int iconRes) {
		android.view.View row = root.findViewById(rowId);
		if (row == null) {
			return;
		}
		((android.widget.ImageView) row.findViewById(com.mingming.tv.leanback.R.id.settingsIcon)).setImageResource(iconRes);
		((android.widget.TextView) row.findViewById(com.mingming.tv.leanback.R.id.settingsTitle)).setText(title);
		android.widget.TextView subtitleView = row.findViewById(com.mingming.tv.leanback.R.id.settingsSubtitle);
		subtitleView.setText(subtitle);
		subtitleView.setVisibility(subtitle == null ? android.view.View.GONE : android.view.View.VISIBLE);
		android.widget.TextView valueView = row.findViewById(com.mingming.tv.leanback.R.id.settingsValue);
		valueView.setText(value);
		valueView.setVisibility(value == null ? android.view.View.GONE : android.view.View.VISIBLE);
		row.findViewById(com.mingming.tv.leanback.R.id.settingsChevron).setVisibility(chevron ? android.view.View.VISIBLE : android.view.View.GONE);
	}

	/** A row whose action cannot be undone (logout, close all private pages): its title in the error colour. */
	public static void p(android.view.View row, android.content.Context context) {
		((android.widget.TextView) row.findViewById(com.mingming.tv.leanback.R.id.settingsTitle))
				.setTextColor(context.getColor(com.mingming.tv.leanback.R.color.status_error));
	}

	/** The label of key among (key, label) options; the first option's label when key is not listed. */
	public static int A(String key, java.util.List<kotlin.Pair<String, Integer>> options) {
		for (kotlin.Pair<String, Integer> option : options) {
			if (option.getFirst().equals(key)) {
				return option.getSecond();
			}
		}
		return options.get(0).getSecond();
	}

	/** The launch-autoplay choice stored in launch_prefs: on, off, or following the tenant. */
	public static String z(android.content.Context context) {
		android.content.SharedPreferences prefs = context.getSharedPreferences("launch_prefs", 0);
		if (!prefs.contains("autoplay_override")) {
			return context.getString(com.mingming.tv.leanback.R.string.settings_launch_follow_tenant);
		}
		return context.getString(prefs.getBoolean("autoplay_override", false)
				? com.mingming.tv.leanback.R.string.settings_launch_on : com.mingming.tv.leanback.R.string.settings_launch_off);
	}

	/** The label of the UI variant stored in ui_variant_prefs among (variant id, label) options, or followLabel. */
	public static String C(android.content.Context context, String followLabel, java.util.List<kotlin.Pair<String, String>> options) {
		String saved = context.getSharedPreferences("ui_variant_prefs", 0).getString("variant_override", null);
		if (saved != null) {
			for (kotlin.Pair<String, String> option : options) {
				if (saved.equals(option.getFirst())) {
					return option.getSecond();
				}
			}
		}
		return followLabel;
	}

	/** Re-applies the tenant profile to the profile screen: the "my content" group and the launch-autoplay value. */
	public static void d(android.view.View root) {
		app.sylerix.data.TenantSettings profile = app.sylerix.SharedAppState.activeProfile;
		android.view.View group = root.findViewById(com.mingming.tv.leanback.R.id.groupMyContent);
		if (group != null) {
			group.setVisibility(profile == null || profile.showProfileMyContent ? android.view.View.VISIBLE : android.view.View.GONE);
		}
		android.view.View autoplay = root.findViewById(com.mingming.tv.leanback.R.id.rowLaunchAutoplay);
		if (autoplay != null) {
			((android.widget.TextView) autoplay.findViewById(com.mingming.tv.leanback.R.id.settingsValue)).setText(z(root.getContext()));
		}
	}

	/** A QR code of text, size pixels square, black on white; null when the text can't be encoded. */
	public static android.graphics.Bitmap K(int size, String text) {
		com.google.zxing.common.BitMatrix matrix;
		try {
			matrix = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, size, size,
					java.util.Collections.singletonMap(com.google.zxing.EncodeHintType.MARGIN, 1));
		} catch (com.google.zxing.WriterException | IllegalArgumentException e) {
			return null;
		}
		int[] pixels = new int[size * size];
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				pixels[y * size + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
			}
		}
		return android.graphics.Bitmap.createBitmap(pixels, size, size, android.graphics.Bitmap.Config.ARGB_8888);
	}
	/** Player menus (PlayerMenuState PLAY_MODE, SettingsMenuBuilder kind 2): each play mode with its label. */
	public static java.util.ArrayList H(java.util.List<app.sylerix.data.RepeatMode> modes) {
		java.util.ArrayList<kotlin.Pair<app.sylerix.data.RepeatMode, Integer>> out = new java.util.ArrayList<>();
		for (app.sylerix.data.RepeatMode mode : modes) {
			int label = mode == app.sylerix.data.RepeatMode.CONTINUOUS ? com.mingming.tv.leanback.R.string.player_mode_continuous
					: mode == app.sylerix.data.RepeatMode.SINGLE_LOOP ? com.mingming.tv.leanback.R.string.player_mode_single_loop
					: com.mingming.tv.leanback.R.string.player_mode_off;
			out.add(new kotlin.Pair<>(mode, label));
		}
		return out;
	}

	/** Yogurt progress times (PlayerOverlayViews): m:ss, or h:mm:ss once the total reaches an hour. */
	public static String u(long positionMs, long totalMs) {
		long seconds = Math.max(0L, positionMs) / 1000L;
		if (totalMs >= 3600000L) {
			return String.format(java.util.Locale.US, "%d:%02d:%02d", seconds / 3600L, seconds / 60L % 60L, seconds % 60L);
		}
		return String.format(java.util.Locale.US, "%d:%02d", seconds / 60L, seconds % 60L);
	}

	/** Text for a failed admin-PIN call (UiUpdateTask 7): the error's own message, else the given text, else the generic one. */
	public static String c(android.content.Context context, Throwable error, String fallback, Object unused) {
		String message = error.getMessage();
		if (message != null && !message.isEmpty()) return message;
		return fallback != null && !fallback.isEmpty() ? fallback : context.getString(com.mingming.tv.leanback.R.string.pin_manage_generic_error);
	}

	/** The picker over (code, label string-res) options: shows the labels, the current code's checked, and hands back the picked code. */
	public static void P(android.widget.FrameLayout host, String title, java.util.List options, String current, kotlin.jvm.functions.Function1 onPick) {
		android.content.Context c = host.getContext();
		java.util.ArrayList<String> labels = new java.util.ArrayList<>();
		String currentLabel = "";
		for (Object option : options) {
			kotlin.Pair pair = (kotlin.Pair) option;
			labels.add(c.getString(((Number) pair.getSecond()).intValue()));
			if (pair.getFirst().equals(current)) currentLabel = labels.get(labels.size() - 1);
		}
		app.gift.OptionPickerDialog.show(c, title, labels, currentLabel,
				(kotlin.jvm.functions.Function1<Object, Object>) label -> onPick.invoke(((kotlin.Pair) options.get(labels.indexOf(label))).getFirst()));
	}
	public static void Q(android.content.Context c, String title, java.util.List options, String current, kotlin.jvm.functions.Function1 onPick) { app.gift.OptionPickerDialog.show(c, title, options, current, onPick); }
	public static void B(android.view.View group) { kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope((androidx.lifecycle.LifecycleOwner) group.getContext()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) new app.detail.PrivateChannelsCoroutine(group, null)); }
}
