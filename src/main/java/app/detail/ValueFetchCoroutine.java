/*
 * Coroutine body that fetches the tenant configuration from the core and returns it, or null when
 * the call throws. m makes a fresh instance bound to the scope, and k runs its o at once,
 * returning the result directly.
 */
package app.detail;

import app.sylerix.Core;

public final class ValueFetchCoroutine extends B2.j implements H2.p_2 {
	public Object scope;

	public ValueFetchCoroutine(int r1, kotlin.coroutines.Continuation continuation) {
		super(r1, continuation);
	}

	@Override
	public final Object k(Object obj, Object obj2) {
		return ((ValueFetchCoroutine) m((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).o(v2.l_2.a);
	}

	@Override
	public final kotlin.coroutines.Continuation m(Object obj, kotlin.coroutines.Continuation continuation) {
		ValueFetchCoroutine valueFetchCoroutine = new ValueFetchCoroutine(2, continuation);
		valueFetchCoroutine.scope = obj;
		return valueFetchCoroutine;
	}

	@Override
	public final Object o(Object obj) {
		kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
		com.bumptech.glide.c_2.O(obj);
		kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
		Object result;
		try {
			result = Core.INSTANCE.getCore().tenantConfig();
		} catch (Throwable th) {
			result = com.bumptech.glide.c_2.g(th);
		}
		// A thrown error becomes a kotlin.Result.Failure value above and is mapped to null here.
		return result instanceof kotlin.Result.Failure ? null : result;
	}
}
