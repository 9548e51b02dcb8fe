package app.common;

/**
 * kotlin.NoWhenBranchMatchedException under the name the code throws (an R8-merged exception
 * class; kind 0 is the only kind thrown).
 */
public final class UnmatchedBranchException extends kotlin.NoWhenBranchMatchedException {
	public UnmatchedBranchException(int kind) {
	}
}
