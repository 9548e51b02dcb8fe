/*
 * Holds an immutable snapshot of channel-dial entry: the typed digits, visibility, countdown, an
 * optional error string resource and an optional match preview. Updates go through copy, whose
 * bitmask says which fields carry over from the old state.
 */
package app.guide;

import util.ByteBufferHelper;
import runtime.Intrinsics;

public final class PanelState {
    public final String input;
    public final boolean isVisible;
    public final float countdown;
    /**
     * Holds a string resource id such as iptv_channel_not_exist, or null when there is no error.
     */
    public final Integer error;
    public final String matchedPreview;

    public PanelState() {
        this("", false, 0.0f, null, null);
    }
    public PanelState(String input, boolean isVisible, float countdown, Integer error, String matchedPreview) {
        Intrinsics.checkNotNullParameter("input", input);
        this.input = input;
        this.isVisible = isVisible;
        this.countdown = countdown;
        this.error = error;
        this.matchedPreview = matchedPreview;
    }

    public static PanelState copy(PanelState it, String input, boolean isVisible, float countdown, Integer error, String matchedPreview, int mask) {
        // A set bit keeps the old field and ignores the argument: 1 input, 2 isVisible, 4
        // countdown, 8 error, 16 matchedPreview. For example, 27 = 1+2+8+16 replaces only
        // countdown.
        if ((mask & 1) != 0) {
            input = it.input;
        }
        if ((mask & 2) != 0) {
            isVisible = it.isVisible;
        }
        if ((mask & 4) != 0) {
            countdown = it.countdown;
        }
        if ((mask & 8) != 0) {
            error = it.error;
        }
        if ((mask & 0x10) != 0) {
            matchedPreview = it.matchedPreview;
        }
        // input must end up non-null, whether it came from the argument or from the old state.
        Intrinsics.checkNotNullParameter("input", input);
        return new PanelState(input, isVisible, countdown, error, matchedPreview);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PanelState)) {
            return false;
        }
        PanelState other = (PanelState) obj;
        if (!Intrinsics.areEqual(input, other.input)) {
            return false;
        }
        if (isVisible != other.isVisible) {
            return false;
        }
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, which
        // matches the floatToIntBits used in hashCode.
        if (Float.compare(countdown, other.countdown) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(error, other.error)) {
            return false;
        }
        if (!Intrinsics.areEqual(matchedPreview, other.matchedPreview)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Uses 1231 and 1237 for true and false, the same values Boolean.hashCode gives.
        int i = (input.hashCode() * 31 + (isVisible ? 1231 : 1237)) * 31;
        int i0 = (Float.floatToIntBits(countdown) + i) * 31;
        Integer k = this.error;
        i = (i0 + (k == null ? 0 : k.hashCode())) * 31;
        String str = this.matchedPreview;
        return i + (str != null ? str.hashCode() : 0);
    }

    public final String toString() {
        // The printed name is State, not PanelState.
        StringBuilder sb = new StringBuilder(
                "State(input=");
        sb.append(this.input);
        sb.append(", isVisible=");
        sb.append(this.isVisible);
        sb.append(", countdown=");
        sb.append(this.countdown);
        sb.append(", error=");
        sb.append(this.error);
        sb.append(", matchedPreview=");
        return ByteBufferHelper.closeString(sb, this.matchedPreview, ")");
    }
}
