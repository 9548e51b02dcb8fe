/*
 * Coroutine body that reports, as a Boolean, whether the core has any unlocked private entries. m
 * makes a fresh instance bound to the given scope, and k runs that instance's o at once.
 */
package app.detail;

import app.sylerix.Core;

public final class IntCheckCoroutine extends B2.j implements H2.p_2 {
	public Object scope;

	public IntCheckCoroutine(int r1, kotlin.coroutines.Continuation continuation) {
		super(r1, continuation);
	}

	@Override
	public final Object k(Object obj, Object obj2) {
		return ((IntCheckCoroutine) m((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).o(v2.l_2.a);
	}

	@Override
	public final kotlin.coroutines.Continuation m(Object obj, kotlin.coroutines.Continuation continuation) {
		IntCheckCoroutine intCheckCoroutine = new IntCheckCoroutine(2, continuation);
		intCheckCoroutine.scope = obj;
		return intCheckCoroutine;
	}

	@Override
	public final Object o(Object obj) {
		kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
		com.bumptech.glide.c_2.O(obj);
		kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
		Object objG;
		// Any throwable from the core becomes a value that is tested as kotlin.Result.Failure, and
		// the fallback 0 is then used, so a failure reads as false. A count of 3 gives true; a
		// count of 0 or an exception gives false.
		try {
			int count = Core.INSTANCE.getCore().unlockedPrivateCount();
			objG = new Integer(count);
		} catch (Throwable th) {
			objG = com.bumptech.glide.c_2.g(th);
		}
		Integer fallback = new Integer(0);
		return ((Number) (objG instanceof kotlin.Result.Failure ? fallback : objG)).intValue() > 0;
	}
}
