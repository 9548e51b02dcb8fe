/*
 * Holds every constructed HeroVideoView without keeping it alive. Iterating the set still requires
 * synchronizing on it.
 */
package hero.video;

import runtime.Intrinsics;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** Synchronized set whose entries are held weakly. */
public abstract class WeakTrackerSet {
   public static final Set trackedSet;

   static {
      Set set = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap()));
      Intrinsics.checkNotNullExpressionValue("synchronizedSet(...)", set);
      trackedSet = set;
   }
}
