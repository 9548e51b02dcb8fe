package O2;

/** Library name used by the project's code for kotlinx.coroutines.BuildersKt; each member hands on to it. */
public final class u_2 {
	private u_2() {
	}

	/** launch with the defaulted arguments (mask bit 1: context) filled in as the library does. */
	public static kotlinx.coroutines.Job i(kotlinx.coroutines.CoroutineScope scope, kotlin.coroutines.CoroutineContext context, kotlin.jvm.functions.Function2 block, int mask) { return kotlinx.coroutines.BuildersKt.launch(scope, (mask & 1) != 0 || context == null ? kotlin.coroutines.EmptyCoroutineContext.INSTANCE : context, kotlinx.coroutines.CoroutineStart.DEFAULT, block); }
}
