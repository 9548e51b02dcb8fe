/*
 * Runs one of three deferred jobs against a VoiceSearchView, picked by mode. Mode 0 walks the
 * view's gridRows and calls loadImage on each PosterCard whose row lies within half the scroll
 * view's height above or below the visible window. If the scroll view has no height yet, it
 * re-posts the view's refreshTask instead. Mode 1 moves focus to the card that w2.g_2.d0 picks
 * from gridRows, and any other mode focuses the first child of channelList. The runnable writes
 * only the view's postPending flag and otherwise just reads the view's fields.
 */
package app.livetv;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.Iterator;

import app.settings.PosterCard;

/**
 * Posted grid tasks: loads the images of rows within half a screen of the visible area
 * (mode 0), focuses the first grid row (mode 1) or the first channel in the list (other modes).
 */
public final class GridFocusRunnable implements Runnable {
    public final VoiceSearchView grid;

    public GridFocusRunnable(VoiceSearchView voiceSearchView, int mode) {

        this.mode = mode;
        this.grid = voiceSearchView;
    }
    public final int mode;

    @Override
    public final void run() {

        VoiceSearchView voiceSearchView = this.grid;
        switch (this.mode) {
            case 0:
                // Cleared first, so that this run or a later one may schedule the next refresh.
                voiceSearchView.postPending = false;
                ArrayList arrayList = voiceSearchView.gridRows;
                if (!arrayList.isEmpty()) {
                    View view = voiceSearchView.gridScroll;
                    if (view == null) {
                        I2.i_2.i("gridScroll");
                        throw null;

                    } else {
                        int height = view.getHeight();
                        if (height == 0) {
                            // Not laid out yet: try again on the next pass.
                            if (!voiceSearchView.postPending) {
                                // postPending stops a second copy of refreshTask from being queued
                                // before the first one has run.
                                voiceSearchView.postPending = true;
                                voiceSearchView.post(voiceSearchView.refreshTask);
                            }

                        } else {

                            Iterator it = arrayList.iterator();
                            while (it.hasNext()) {
                                PosterCard card = (PosterCard) it.next();
                                // The card's position comes from its root's parent view, so a card
                                // whose root has no View parent is skipped.
                                ViewParent parent = card.root.getParent();
                                View view2 = parent instanceof View ? (View) parent : null;
                                if (view2 != null) {
                                    int top = view2.getTop();
                                    View view3 = voiceSearchView.gridScroll;
                                    if (view3 == null) {
                                        I2.i_2.i("gridScroll");
                                        throw null;

                                    } else {
                                        // Row top relative to the visible window, negative when
                                        // the row starts above it.
                                        int scrollY = top - view3.getScrollY();
                                        int i = height / 2;
                                        // Worked example: with a 1000 px window the margin i is
                                        // 500. A 300 px row at relative top -700 ends at -400 and
                                        // loads, while a row at relative top 1600 is past 1500 and
                                        // waits.
                                        if (view2.getHeight() + scrollY >= -i
                                                && scrollY <= height + i) {
                                            card.loadImage();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case 1:
                // The card and its root are each checked for null before focus is requested.
                PosterCard posterCard = (PosterCard) w2.g_2.d0(voiceSearchView.gridRows);
                if (posterCard != null) {
                    View view4 = posterCard.root;
                    if (view4 != null) {
                        view4.requestFocus();
                    }
                }
                break;
            default:
                ViewGroup viewGroup = voiceSearchView.channelList;
                if (viewGroup == null) {
                    I2.i_2.i("channelList");
                    throw null;

                } else {

                    // Only the first child is focused, and an empty channelList leaves focus where
                    // it is.
                    View childAt = viewGroup.getChildAt(0);
                    if (childAt != null) {
                        childAt.requestFocus();
                    }
                }
                break;
        }
    }
}
