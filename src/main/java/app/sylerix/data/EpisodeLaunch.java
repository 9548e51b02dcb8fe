/*
 * Mutable pairing of a LaunchPolicy with an optional explicitEpisodeId; equals compares policy by
 * identity, which suffices for enum constants, and then the id by value.
 */
package app.sylerix.data;

import runtime.Intrinsics;

public final class EpisodeLaunch {

    public LaunchPolicy policy;

    public String explicitEpisodeId;

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof EpisodeLaunch)) return false;
        EpisodeLaunch that = (EpisodeLaunch) other;

        if (this.policy != that.policy) return false;

        if (!Intrinsics.areEqual(this.explicitEpisodeId, that.explicitEpisodeId)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        int result = this.policy.hashCode();
        // A null explicitEpisodeId contributes 0, so with a policy hash h the result is just 31*h.
        result = 31 * result + (this.explicitEpisodeId == null ? 0 : this.explicitEpisodeId.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        return "EpisodeLaunchVs(policy=" + this.policy + ", explicitEpisodeId=" + this.explicitEpisodeId + ")";
    }
}
