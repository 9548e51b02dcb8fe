/*
 * List item for one program. equals compares program, time text and both flags in turn, and
 * hashCode mixes the same four.
 */
package app.livetv;

import app.sylerix.data.Epg;
import app.util.ObjectHelpers;

/**
 * 节目行：节目、时间文字，以及是否正在播出、是否尚未开始。
 */
public final class ProgramItem extends LiveItem {
    public final Epg program;
    public final String time;
    public final boolean onAir;
    public final boolean notStarted;

    public ProgramItem(Epg epg, String str, boolean z, boolean z2) {
        // program must be non-null, because hashCode calls program.hashCode directly.
        I2.i_2.e("p", epg);
        this.program = epg;
        this.time = str;
        this.onAir = z;
        this.notStarted = z2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProgramItem)) {
            return false;
        }
        ProgramItem programItem = (ProgramItem) obj;
        Epg epg = programItem.program;
        if (!I2.i_2.a(this.program, epg)) {
            return false;
        }
        if (!I2.i_2.a(this.time, programItem.time)) {
            return false;
        }
        if (this.onAir != programItem.onAir) {
            return false;
        }
        if (this.notStarted != programItem.notStarted) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i;
        // Each flag adds a Boolean.hashCode value, 1231 for true and 1237 for false. With onAir
        // true and notStarted false, 1231 is added, then after the multiply by 31, 1237.
        int m = (ObjectHelpers.combineHash(this.program.hashCode() * 31, 31, this.time) + (this.onAir ? 1231 : 1237)) * 31;
        if (this.notStarted) {
            i = 1231;
        } else {
            i = 1237;
        }
        return m + i;
    }

    @Override
    public final String toString() {
        // The program part uses the program's own toString.
        return "Program(p=" + this.program + ", time=" + this.time + ", onAir=" + this.onAir + ", notStarted=" + this.notStarted + ")";
    }
}
