package B2;

/** kotlin.coroutines.jvm.internal.SuspendLambda under the name the code uses. */
public abstract class BaseContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda {
	public BaseContinuation(int arity, kotlin.coroutines.Continuation<Object> completion) {
		super(arity, completion);
	}
}
