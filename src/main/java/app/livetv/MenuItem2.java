package app.livetv;

/**
 * One row in the playback menu.
 *
 * Bits 4, 8 and 16 of {@code defaults} reset {@code disabled}, {@code hidden} and
 * {@code badgeRes} to their default values.
 */
public final class MenuItem2 {
    public final String label;
    public final boolean checked;
    public final boolean disabled;
    public final boolean hidden;
    /**
     * Null means no badge.
     */
    public final Integer badgeRes;
    public final kotlin.jvm.functions.Function0 action;

    public MenuItem2(String label, boolean checked, boolean disabled, boolean hidden, Integer badgeRes, kotlin.jvm.functions.Function0 action, int defaults) {

        I2.i_2.e("label", label);
        // Each set bit overrides its argument, so callers passing 28 (4 + 8 + 16) always get an
        // enabled, visible entry with no badge.
        boolean resolvedDisabled = (defaults & 4) != 0 ? false : disabled;
        boolean resolvedHidden = (defaults & 8) != 0 ? false : hidden;
        Integer resolvedBadge = (defaults & 16) != 0 ? null : badgeRes;
        this.label = label;
        this.checked = checked;
        this.disabled = resolvedDisabled;
        this.hidden = resolvedHidden;
        this.badgeRes = resolvedBadge;
        this.action = action;
    }
}
