package app.errors;

/**
 * An R8-merged exception class under the name the code throws: kind 0 is
 * kotlin.NoWhenBranchMatchedException; with a cause it is androidx.startup's StartupException.
 */
public final class IllegalCommandException extends kotlin.NoWhenBranchMatchedException {
	public IllegalCommandException(int kind) {
	}

	public IllegalCommandException(Throwable cause) {
		super(cause);
	}
}
