/*
 * A Result variant that holds a byte array, a speechMs duration and an int peak; toString prints
 * it as Ok(...) with every byte listed.
 */
package app.search;

import java.util.Arrays;
import java.util.Objects;

public final class Success implements Result {
	public final byte[] pcm;
	public final long speechMs;
	public final int peak;

	public Success(byte[] pcm, long speechMs, int peak) {
		this.pcm = pcm;
		this.speechMs = speechMs;
		this.peak = peak;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Success)) return false;

		final Success other = (Success) o;
		return Objects.equals(this.pcm, other.pcm) && this.speechMs == other.speechMs && this.peak == other.peak;
	}

	@Override
	public final int hashCode() {
		final int result = Arrays.hashCode(this.pcm) * 31;
		final long speechMs = this.speechMs;
		// The long is folded into an int by XORing its high and low 32 bits, as Long.hashCode
		// does; for example, speechMs 5 contributes 5.
		return (result + (int) (speechMs ^ speechMs >>> 32)) * 31 + this.peak;
	}

	@Override
	public final String toString() {
		// Arrays.toString lists every byte, so the string grows with the array length.
		return "Ok(pcm=" + Arrays.toString(this.pcm) + ", speechMs=" + this.speechMs + ", peak=" + this.peak + ")";
	}
}
