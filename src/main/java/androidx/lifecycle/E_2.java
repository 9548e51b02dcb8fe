package androidx.lifecycle;

/** Library name used by the project's code for androidx.lifecycle.LifecycleOwnerKt; each member hands on to it. */
public final class E_2 {
	private E_2() {
	}

	public static LifecycleCoroutineScope a(LifecycleOwner owner) { return LifecycleOwnerKt.getLifecycleScope(owner); }
}
