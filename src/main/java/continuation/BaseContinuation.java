package continuation;

import kotlin.coroutines.Continuation;

/**
 * kotlin.coroutines.jvm.internal.ContinuationImpl under the name the code uses: resumeStep is its
 * invokeSuspend.
 */
public abstract class BaseContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
	public BaseContinuation(Continuation<Object> completion) {
		super(completion);
	}

	public abstract Object resumeStep(Object result);

	@Override
	protected final Object invokeSuspend(Object result) { return resumeStep(result); }
}
