/*
 * EPG list entry for one program, carrying its Epg data, an int state and a display time label,
 * with value equality over all three.
 */
package app.guide;

import app.sylerix.data.Epg;
import I2.Intrinsics;

public final class ProgramItem extends EpgItem {
    public final Epg program;
    public final int state;
    public final String timeLabel;

    public ProgramItem(Epg program, int state, String timeLabel) {
        this.program = program;
        this.state = state;
        this.timeLabel = timeLabel;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ProgramItem)) return false;
        ProgramItem other2 = (ProgramItem) other;
        return Intrinsics.areEqual(this.program, other2.program)
                && this.state == other2.state
                && Intrinsics.areEqual(this.timeLabel, other2.timeLabel);
    }

    public final int hashCode() {
        int result = this.program.hashCode();
        // Standard 31-multiplier mix: for program hash h, state 2 and label hash t the result is
        // (h*31+2)*31+t; program and timeLabel must be non-null here.
        return (result * 31 + this.state) * 31 + this.timeLabel.hashCode();
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Program(p=");
        sb.append(this.program);
        sb.append(", state=");
        sb.append(this.state);
        sb.append(", timeLabel=");
        sb.append(this.timeLabel);
        sb.append(")");
        return sb.toString();
    }
}
