/*
 * One layout-change listener class serves three owners, switched on kind. For a hero view that has
 * a player and a known video size, it re-applies center crop. For a search view it posts a
 * KeyboardTask. Otherwise it sizes a GlowDrawable to the view's full bounds.
 */
package hero.video;

import runtime.Intrinsics;

import android.view.View;

import app.search.KeyboardTask;
import app.search.SearchView2;

import androidx.media3.common.VideoSize;

import ui.GlowDrawable;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
   public final int kind;
   public final Object target;

   public LayoutChangeListener(Object target, int kind) {
      this.kind = kind;
      this.target = target;
      // `kind` -> target type: 0=HeroVideoView, 1=SearchView2, otherwise GlowDrawable
   }

   @Override
   public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
      switch (this.kind) {
         case 0: {
            HeroVideoView heroView = (HeroVideoView) this.target;
            if (heroView.player != null) {
               VideoSize videoSize = heroView.videoSize;
               // Skipped while the size is UNKNOWN, because cropping needs real dimensions.
               if (!Intrinsics.areEqual(videoSize, VideoSize.UNKNOWN)) {
                  heroView.applyCenterCrop(videoSize.width, videoSize.height);
               }
            }
            return;
         }
         case 1:
            // Posted rather than run inline, so KeyboardTask runs after this callback returns.
            view.post(new KeyboardTask((SearchView2) this.target, 1));
            return;
         default: {
            // Uses the view's new size, not the passed coordinates; the drawable's bounds always
            // start at 0,0.
            int width = view.getWidth();
            int height = view.getHeight();
            ((GlowDrawable)this.target).setBounds(0, 0, width, height);

            return;
         }
      }
   }
}
