package app.detail;

import app.sylerix.Core;

/**
 * Fetches a single value from the core.
 */
public final class ValueFetchCoroutine extends B2.j implements H2.p_2 {
	public Object scope;

	public ValueFetchCoroutine(int r1, z2.d_2 continuation) {
		super(r1, continuation);
	}

	@Override
	public final Object k(Object obj, Object obj2) {
		return ((ValueFetchCoroutine) m((O2.s_2) obj, (z2.d_2) obj2)).o(v2.l_2.a);
	}

	@Override
	public final z2.d_2 m(Object obj, z2.d_2 continuation) {
		ValueFetchCoroutine valueFetchCoroutine = new ValueFetchCoroutine(2, continuation);
		valueFetchCoroutine.scope = obj;
		return valueFetchCoroutine;
	}

	@Override
	public final Object o(Object obj) {
		A2.a_2 suspended = A2.a_2.COROUTINE_SUSPENDED;
		com.bumptech.glide.c_2.O(obj);
		O2.s_2 coroutineScope = (O2.s_2) this.scope;
		Object result;
		// Any Throwable from fetchValue yields null instead of propagating.
		try {
			result = Core.INSTANCE.getCore().fetchValue();
		} catch (Throwable th) {
			result = com.bumptech.glide.c_2.g(th);
		}
		return result instanceof v2.e_2 ? null : result;
	}
}
