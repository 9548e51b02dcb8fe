/*
 * Coroutine body that tries to unlock every private pin the core lists and reports how many
 * succeeded. k builds a fresh instance through m, which keeps the scope argument in L$0, and then
 * runs o. o calls listPrivatePins once and passes each pin to unlockPages. It counts the results
 * that are not a Result.Failure, logs any throwable that v2.f.a gives back for a result, and
 * returns a Pair of (pins listed, pins unlocked).
 */
package app.sylerix;

import android.util.Log;

import app.sylerix.data.UnlockResult;

import java.util.List;

public final class AutoUnlockContinuation
        extends B2.j
        implements H2.p_2 {

    @Override
    public final Object k(Object obj, Object obj2) {
        return ((AutoUnlockContinuation) m(
                (kotlinx.coroutines.CoroutineScope) obj,
                (kotlin.coroutines.Continuation) obj2
        ))
                .o(
                        v2.l_2.a
                );
    }

    public Object L$0;

    @Override
    public final Object o(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons =
                kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;

        com.bumptech.glide.c_2.O(obj);

        kotlinx.coroutines.CoroutineScope scope =
                (kotlinx.coroutines.CoroutineScope) L$0;

        // Fetched once before the loop; an empty list skips the loop and yields the pair (0, 0).
        List<String> pins =
                Core.instance
                        .getCore()
                        .listPrivatePins();

        int unlocked = 0;

        // unlock each pin on its own; one failure does not stop the rest
        for (String pin : pins) {
            Object result;

            // A throwable from unlockPages is caught for this pin alone, and the value c_2.g
            // returns for it becomes the result, so the loop still moves on to the next pin.
            try {
                result =
                        Core.instance
                                .getCore()
                                .unlockPages(
                                        pin
                                );
            } catch (Throwable th) {
                result =
                        com.bumptech.glide.c_2.g(th);
            }

            // Only results that are not a kotlin.Result.Failure are counted as unlocked.
            if (!(
                    result instanceof kotlin.Result.Failure)) {
                UnlockResult unlockResult =
                        (UnlockResult) result;

                unlocked++;
            }

            Throwable exceptionOrNull =
                    v2.f.a(
                            result
                    );

            if (exceptionOrNull != null) {
                Log.w(
                        "SyleRix",
                        "auto-unlock"
                        + ": 单个 pin 解锁失败",
                        exceptionOrNull
                );
            }
        }

        // Example: three pins, one of whose results is a Result.Failure, give the pair (3, 2).
        return new kotlin.Pair(
                new Integer(
                        pins.size()
                ),
                new Integer(
                        unlocked
                )
        );
    }

    @Override
    public final kotlin.coroutines.Continuation m(
            Object value,
            kotlin.coroutines.Continuation completion) {
        // Arity 2 matches the two arguments k takes; the scope is kept in L$0 for o.
        AutoUnlockContinuation
                continuation =
                new AutoUnlockContinuation(
                        2,
                        completion
                );

        continuation.L$0 = value;

        return continuation;
    }

    public AutoUnlockContinuation(
            int arity,
            kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
    }
}
