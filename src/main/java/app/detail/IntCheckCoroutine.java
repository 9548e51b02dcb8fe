package app.detail;

import app.sylerix.Core;

/**
 * Yields true when the core reports more than zero items.
 */
public final class IntCheckCoroutine extends B2.j implements H2.p_2 {
	public Object scope;

	public IntCheckCoroutine(int r1, z2.d_2 continuation) {
		super(r1, continuation);
	}

	@Override
	public final Object k(Object obj, Object obj2) {
		return ((IntCheckCoroutine) m((O2.s_2) obj, (z2.d_2) obj2)).o(v2.l_2.a);
	}

	@Override
	public final z2.d_2 m(Object obj, z2.d_2 continuation) {
		IntCheckCoroutine intCheckCoroutine = new IntCheckCoroutine(2, continuation);
		intCheckCoroutine.scope = obj;
		return intCheckCoroutine;
	}

	@Override
	public final Object o(Object obj) {
		A2.a_2 suspended = A2.a_2.COROUTINE_SUSPENDED;
		com.bumptech.glide.c_2.O(obj);
		O2.s_2 coroutineScope = (O2.s_2) this.scope;
		Object objG;
		// Any Throwable from the core is treated as count 0, so a failure yields false rather than
		// propagating.
		try {
			int count = Core.INSTANCE.getCore().getItemCount();
			objG = new Integer(count);
		} catch (Throwable th) {
			objG = com.bumptech.glide.c_2.g(th);
		}
		Integer fallback = new Integer(0);
		return ((Number) (objG instanceof v2.e_2 ? fallback : objG)).intValue() > 0;
	}
}
