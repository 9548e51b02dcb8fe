/*
 * Immutable value held by HeroExoTracker for each tracked player, recording the elapsed-realtime
 * milliseconds at which it was registered; two tags are equal only when those times match.
 */
package hero.video;

public final class AllocationTag {
   public final long createdAtRealtimeMs;

   public AllocationTag(long createdAtRealtimeMs) {
      this.createdAtRealtimeMs = createdAtRealtimeMs;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof AllocationTag)) {
         return false;
      } else {
         AllocationTag that = (AllocationTag)other;
         that.getClass();
         return this.createdAtRealtimeMs == that.createdAtRealtimeMs;
      }
   }

   @Override
   public final int hashCode() {
      // The long is folded by XORing its high and low halves, so equal tags always hash alike.
      return 99168070 + (int)(this.createdAtRealtimeMs ^ this.createdAtRealtimeMs >>> 32);
   }

   @Override
   public final String toString() {
      return "Allocation(tag=hero, createdAtRealtimeMs=" + this.createdAtRealtimeMs + ")";
   }
}
