/*
 * Holds mutable state around a caller-supplied string sink: a count, a text buffer, an item list,
 * a flush action from ConstantProvider(5) and a lastSeen value. The class has no methods beyond
 * its constructor.
 */
package app.sylerix;

import app.sylerix.data.ConstantProvider;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SearchState {
    public int count;
    public final H2.a_2 flushAction;
    public final Function1<String, Unit> sink;
    public final StringBuilder buffer;
    public long lastSeen;
    public List items;

    public SearchState(Function1<String, Unit> sink) {
        ConstantProvider provider = new ConstantProvider(5);
        flushAction = provider;
        this.sink = sink;
        buffer = new StringBuilder();
        // 初始哨兵值,表示尚未记录
        lastSeen = -4611686018427387904L;
        items = w2.o_2.i;
    }
}
