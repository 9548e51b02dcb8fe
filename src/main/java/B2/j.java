package B2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * kotlin.coroutines.jvm.internal.SuspendLambda under the name the code uses: m is its create and
 * o its invokeSuspend, so every j is a real SuspendLambda.
 */
public abstract class j extends kotlin.coroutines.jvm.internal.SuspendLambda {
	public j(int arity, Continuation<Object> completion) {
		super(arity, completion);
	}

	public abstract Continuation m(Object value, Continuation completion);

	public abstract Object o(Object result);

	@Override
	@SuppressWarnings("unchecked")
	public final Continuation<Unit> create(Object value, Continuation<?> completion) { return m(value, completion); }

	@Override
	protected final Object invokeSuspend(Object result) { return o(result); }
}
