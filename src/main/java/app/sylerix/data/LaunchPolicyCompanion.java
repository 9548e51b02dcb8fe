package app.sylerix.data;

/** Companion holder of {@link LaunchPolicy}. */
public final class LaunchPolicyCompanion {
}
