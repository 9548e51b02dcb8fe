/*
 * Converts an EpgDayPlan, a list of EpgDay entries plus a defaultDay int, to and from a flat byte
 * layout. The layout is a day count int, then, for each day, two longs, an enum tag int, the
 * program list, a flag byte and two ints, and finally defaultDay. read decodes the program list
 * with StringLongRecordListConverter, while write encodes it inline, so the two must keep the same
 * layout. allocationSize mirrors the same field order.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.DayRelative;
import app.sylerix.data.Epg;
import app.sylerix.data.EpgDay;
import app.sylerix.data.EpgDayPlan;
import helpers.ByteBufferHelper;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EpgPlanConverter implements FfiConverterType {
    public static final EpgPlanConverter INSTANCE = new EpgPlanConverter();

    @Override
    public Object lift(RustBuffer.ByValue rustBuffer) {
        return FfiConverterUtils.liftFromRustBuffer(this, rustBuffer);
    }

    /**
     * Adds one size entry per day to a list, then adds 8 bytes for the day count and defaultDay
     * ints. Example: a day with an empty program list costs that list's size plus 8 + 8 + 4 + 1 +
     * 4 + 4 = 29 bytes.
     */
    @Override
    public long allocationSize_I7RO_PI(Object obj) {
        EpgDayPlan epgDayPlan = (EpgDayPlan) obj;
        ArrayList arrayList = epgDayPlan.days;
        ArrayList arrayList2 = new ArrayList(w2.i_2.X(arrayList));
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            EpgDay epgDay = (EpgDay) it.next();
            ArrayList arrayList3 = epgDay.programs;
            // two longs, the enum tag, the flag and two ints besides the program list
            long computeSize = StringLongRecordListConverter.INSTANCE.computeSize(arrayList3) + 8 + 8 + 4 + 1 + 4 + 4;
            ByteBufferHelper.addSize(computeSize, arrayList2);
        }
        return com.bumptech.glide.c_2.M(arrayList2) + 8;
    }

    @Override
    public Object read(ByteBuffer byteBuffer) {
        int count = byteBuffer.getInt();
        ArrayList arrayList = new ArrayList(count);
        int index = 0;
        while (index < count) {
            long cstDay = byteBuffer.getLong();
            long labelSec = byteBuffer.getLong();
            DayRelative dayRelative = null;
            try {
                DayRelative[] values = DayRelative.values();
                int ordinal = byteBuffer.getInt();
                // The tag is the ordinal plus one, so tag 1 is the first DayRelative constant. Tag
                // 0 gives index -1 and, like any tag past the last constant, lands in the catch.
                dayRelative = values[ordinal - 1];
            } catch (IndexOutOfBoundsException e) {
                throw new RuntimeException("invalid enum value, something is very wrong!!", e);
            }
            List read = StringLongRecordListConverter.INSTANCE.read(byteBuffer);
            // Any nonzero byte reads as true, not only 1.
            boolean allFuture = byteBuffer.get() != 0;
            int playingIndex = byteBuffer.getInt();
            int landingIndex = byteBuffer.getInt();
            EpgDay epgDay = new EpgDay();
            epgDay.cstDay = cstDay;
            epgDay.labelSec = labelSec;
            epgDay.rel = dayRelative;
            epgDay.programs = (ArrayList) read;
            epgDay.allFuture = allFuture;
            epgDay.playingIndex = playingIndex;
            epgDay.landingIndex = landingIndex;
            arrayList.add(epgDay);
            index++;
        }
        int defaultDay = byteBuffer.getInt();
        EpgDayPlan epgDayPlan = new EpgDayPlan();
        epgDayPlan.days = arrayList;
        epgDayPlan.defaultDay = defaultDay;
        return epgDayPlan;
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        EpgDayPlan epgDayPlan = (EpgDayPlan) obj;
        ArrayList arrayList = epgDayPlan.days;
        byteBuffer.putInt(arrayList.size());
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            EpgDay epgDay = (EpgDay) it.next();
            byteBuffer.putLong(epgDay.cstDay);
            byteBuffer.putLong(epgDay.labelSec);
            // Ordinal plus one, matching the minus one in read.
            byteBuffer.putInt(epgDay.rel.ordinal() + 1);
            ArrayList arrayList2 = epgDay.programs;
            // The program list is written inline as a size int and then, per Epg, the id and title
            // strings followed by the startSec and endSec longs. This must match what
            // StringLongRecordListConverter reads back.
            byteBuffer.putInt(arrayList2.size());
            Iterator it2 = arrayList2.iterator();
            while (it2.hasNext()) {
                Epg epg = (Epg) it2.next();
                StringConverter stringConverter = StringConverter.INSTANCE;
                stringConverter.writeString(epg.id, byteBuffer);
                stringConverter.writeString(epg.title, byteBuffer);
                byteBuffer.putLong(epg.startSec);
                byteBuffer.putLong(epg.endSec);
            }
            byteBuffer.put(epgDay.allFuture ? (byte) 1 : (byte) 0);
            byteBuffer.putInt(epgDay.playingIndex);
            byteBuffer.putInt(epgDay.landingIndex);
        }
        byteBuffer.putInt(epgDayPlan.defaultDay);
    }
}
