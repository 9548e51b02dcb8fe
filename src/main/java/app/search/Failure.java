/*
 * A Result variant that carries a failure reason string; toString prints it as Failed(reason=...).
 */
package app.search;

import java.util.Objects;

import common.Helpers;

public final class Failure implements Result {
	public final String reason;

	public Failure(String reason) {
		this.reason = reason;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Failure)) return false;

		final Failure other = (Failure) o;
		return Objects.equals(this.reason, other.reason);
	}

	@Override
	public final int hashCode() {
		// The hash depends on the reason alone, the same field that equals compares.
		return this.reason.hashCode();
	}

	@Override
	public final String toString() {
		return Helpers.concat(new StringBuilder("Failed(reason="), this.reason, ")");
	}
}
