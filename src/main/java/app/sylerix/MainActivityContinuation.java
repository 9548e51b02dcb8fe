/*
 * Suspension state for MainActivity.runBoot. The fields keep locals and the resume point across
 * suspensions, and each resume calls runBoot again with this object.
 */
package app.sylerix;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import dev.melsavia.tv.MainActivity;

/** Continuation state for MainActivity.runBoot. */
public final class MainActivityContinuation extends ContinuationImpl {
    public MainActivity activityRef;
    public Object savedState;
    public MainActivity activityCopy;
    public Object result;
    public int label;
    public final MainActivity activity;

    public MainActivityContinuation(MainActivity activity, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this continuation as resuming, so runBoot reuses it instead
        // of wrapping it in a new one.
        label |= Integer.MIN_VALUE;
        return MainActivity.runBoot(activity, this);
    }
}
