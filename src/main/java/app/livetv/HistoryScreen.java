package app.livetv;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * The rows of the yogurt subtitle panel, top to bottom: size chips, fine size, position, delay,
 * reset. SubtitleSettingsPanel switches on the ordinal, so the order is fixed.
 */
public enum HistoryScreen {
    SIZE,
    FINE,
    POSITION,
    DELAY,
    RESET;

    public static final EnumEntries<HistoryScreen> ENTRIES = EnumEntriesKt.enumEntries(values());
}
