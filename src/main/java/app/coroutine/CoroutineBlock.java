package app.coroutine;

/** kotlin.coroutines.jvm.internal.SuspendLambda under the name the code uses. */
public abstract class CoroutineBlock extends kotlin.coroutines.jvm.internal.SuspendLambda {
	public CoroutineBlock(int arity, kotlin.coroutines.Continuation<Object> completion) {
		super(arity, completion);
	}
}
