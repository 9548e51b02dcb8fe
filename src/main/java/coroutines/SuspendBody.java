package coroutines;

/** kotlin.coroutines.jvm.internal.SuspendLambda under the name the code uses. */
public abstract class SuspendBody extends kotlin.coroutines.jvm.internal.SuspendLambda {
	public SuspendBody(int arity, kotlin.coroutines.Continuation<Object> completion) {
		super(arity, completion);
	}
}
