package E1;

/**
 * kotlin.NoWhenBranchMatchedException under the name the code throws (an R8-merged exception
 * class; kind 0 is the only kind thrown).
 */
public final class F_2 extends kotlin.NoWhenBranchMatchedException {
	public F_2(int kind) {
	}
}
