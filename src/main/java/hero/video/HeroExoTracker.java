package hero.video;

import runtime.Intrinsics;

import functions.EntryDescriber;

import android.os.SystemClock;
import android.util.Log;

import java.util.Collection;
import java.util.HashMap;

import androidx.media3.exoplayer.ExoPlayer;

import collections.ListUtils2;

/** Tracks live hero video players; at most one may be tracked at a time. */
public final class HeroExoTracker {
   public static final HeroExoTracker instance = new HeroExoTracker();
   /**
    * Maps each player to its AllocationTag. Guard it with the HeroExoTracker.instance monitor, as
    * HeroVideoView does on removal.
    */
   public static final HashMap liveTrackers = new HashMap();

   /** Registers [player] and logs the live count; throws if a player is already tracked. */
   public final synchronized void track2(ExoPlayer player) {
      HashMap trackers = liveTrackers;
      // A second player is refused, so the previous one must be untracked first.
      if (trackers.size() >= 1) {
         String message = "HeroExoTracker hard cap=1 reached, live=" + trackers.size() + "; refusing track(hero). Alive: " + instance.describeLive();
         throw new IllegalStateException(message.toString());
      }

      trackers.put(player, new AllocationTag(SystemClock.elapsedRealtime()));
      Log.i("HeroExoTracker", "track(hero); liveCount=" + trackers.size() + "/1");
   }

   /** Summary of live instances, used in the hard-cap error message. */
   public final synchronized String describeLive() {
      HashMap trackers = liveTrackers;
      if (trackers.isEmpty()) {
         return "(none)";
      } else {
         Collection values = trackers.values();
         Intrinsics.checkNotNullExpressionValue("<get-values>(...)", values);
         return ListUtils2.joinToString(values, "; ", (String)null, (String)null, new EntryDescriber(5), 30);
      }
   }

   /** Current live tracked instances. */
   public final synchronized int liveCount() {
      return liveTrackers.size();
   }
}
