/*
 * Keeps the resume state of a suspending step: each resume stores the incoming result in source,
 * sets the sign bit of label and hands this continuation back to a_2.a, whose result it returns.
 */
package channel;

import kotlin.coroutines.Continuation;
import continuation.BaseContinuation;

import java.io.Serializable;
import java.util.Iterator;

public final class SuspendingContinuation extends BaseContinuation {
    public int label;
    public Iterator action;
    public Object source;
    public Serializable stack;

    public SuspendingContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object resumeStep(Object obj) {
        this.source = obj;
        // Setting the sign bit keeps the lower bits of label unchanged.
        this.label |= Integer.MIN_VALUE;
        return android.support.v4.media.session.a_2.a(null, null, this);
    }
}
