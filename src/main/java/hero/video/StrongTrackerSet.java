/*
 * Process-wide set; HeroVideoView.load stops hero playback while it holds any entry.
 */
package hero.video;

import java.util.LinkedHashSet;

public abstract class StrongTrackerSet {
   public static final LinkedHashSet strongSet = new LinkedHashSet();
}
