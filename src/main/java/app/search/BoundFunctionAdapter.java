/*
 * Adapts a two-argument call into a call on a bound receiver, choosing the target by the
 * handlerIndex fixed at construction. Index 0 treats the receiver as a PhoneInputController and
 * forwards phone messages (type, payload) onto its main-thread handler. Index 3 treats it as
 * YogurtHome and swaps the top entry of its layer stack. Index 2 calls YogurtHome's tab push
 * helper, and every other index calls its related-page push helper. Every branch that completes
 * returns Unit.INSTANCE, so callers get no value back.
 */
package app.search;

import android.util.Log;
import android.widget.FrameLayout;

import java.util.ArrayList;

import collections.ArrayUtils;
import app.errors.PlayerBridge;
import kotlin.Unit;
import app.player.DispatchRunnable;
import functions.SuspendFunction2;
import app.settings.DetailPresenter;
import app.settings.LayerState;
import app.settings.PanelLayer;
import app.settings.YogurtHome;
import app.sylerix.data.ChannelGroup;
import app.sylerix.data.ConstantProvider;
import app.sylerix.data.MediaItem;
import app.sylerix.data.PageEntry;
import runtime.NullChecks;

public final class BoundFunctionAdapter implements SuspendFunction2 {
    /**
     * Selects the branch in invoke; a value outside 0 to 7 takes the default branch, which acts
     * like 1, 4, 5, 6 and 7.
     */
    public final int handlerIndex;
    /** The bound object (a method reference's receiver); owner, name and signature only describe the reference. */
    public final Object receiver;

    /**
     * Only receiver and handlerIndex are kept; arity, owner, name, signature and flags are
     * accepted and dropped, so two adapters with the same receiver and index act alike whatever
     * they describe.
     */
    public BoundFunctionAdapter(int arity, Object receiver, Class owner, String name, String signature, int flags, int handlerIndex) {
        this.receiver = receiver;
        this.handlerIndex = handlerIndex;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // The casts of first, second and receiver are unchecked, so passing the wrong types for
        // the chosen index raises ClassCastException.
        switch (this.handlerIndex) {
            case 0: {
                String type = (String) first;
                String payload = (String) second;
                NullChecks.checkParameter("p0", type);
                PhoneInputController phoneInputController = (PhoneInputController) this.receiver;
                int hashCode = type.hashCode();
                // Each hash branch is confirmed with equals, so a different string with a matching
                // hash falls through to the warning instead of being acted on.
                if (hashCode != -1745954712) {
                    // "submit" or "input"
                    if (hashCode != -891535336 ? hashCode == 100358090 && type.equals("input") : type.equals("submit")) {
                        // A null payload is dropped silently; submit and input post the same
                        // DispatchRunnable with code 24, so both reach the controller the same way
                        // on the main thread.
                        if (payload != null) {
                            phoneInputController.handler.post(new DispatchRunnable(phoneInputController, 24, payload));
                        }
                    } else {
                        Log.w("PhoneInputController", "Unknown phone message type: ".concat(type));
                    }
                } else if (!type.equals("keepalive")) {
                    Log.w("PhoneInputController", "Unknown phone message type: ".concat(type));
                }
                return Unit.INSTANCE;
            }
            case 1: {
                MediaItem mediaItem = (MediaItem) first;
                PageEntry pageEntry = (PageEntry) second;
                NullChecks.checkParameter("p0", mediaItem);
                NullChecks.checkParameter("p1", pageEntry);
                YogurtHome.pushRelatedPage((YogurtHome) this.receiver, mediaItem, pageEntry);
                return Unit.INSTANCE;
            }
            case 2: {
                ChannelGroup channelGroup = (ChannelGroup) first;
                // The second argument arrives boxed; any Number is accepted and truncated by
                // intValue, e.g. 2.7 becomes index 2.
                int index = ((Number) second).intValue();
                NullChecks.checkParameter("p0", channelGroup);
                YogurtHome.pushTabPage((YogurtHome) this.receiver, channelGroup, index);
                return Unit.INSTANCE;
            }
            case 3: {
                MediaItem mediaItem2 = (MediaItem) first;
                PageEntry pageEntry2 = (PageEntry) second;
                NullChecks.checkParameter("p0", mediaItem2);
                NullChecks.checkParameter("p1", pageEntry2);
                YogurtHome yogurtHome2 = (YogurtHome) this.receiver;
                PlayerBridge playerBridge2 = yogurtHome2.layers;
                // layers must be set before this branch runs; when it is null the call throws
                // instead of returning.
                if (playerBridge2 == null) {
                    NullChecks.throwUninitialized("layers");
                    throw null;
                }
                DetailPresenter detailPresenterCreateRelatedScreen = yogurtHome2.createRelatedScreen(mediaItem2, pageEntry2);
                // The layer stack is the ArrayList held in state, and its last element is the top
                // layer.
                ArrayList list3 = (ArrayList) playerBridge2.state;
                NullChecks.checkParameter("<this>", list3);
                // Replace the top layer in place if there is one, otherwise push a new one.
                LayerState layerState3 = (LayerState) (list3.isEmpty() ? null : list3.remove(ArrayUtils.lastIndex(list3)));
                // With an empty stack there is nothing to replace, so the new screen is pushed as
                // a fresh layer.
                if (layerState3 == null) {
                    playerBridge2.pushLayer(detailPresenterCreateRelatedScreen, new ConstantProvider(11));
                } else {
                    FrameLayout frameLayout3 = (FrameLayout) playerBridge2.owner;
                    // The new root is attached at full size (-1 is MATCH_PARENT) and scrolled to
                    // the top before the old layer is dismissed and detached, so the container
                    // briefly holds both views.
                    frameLayout3.addView(detailPresenterCreateRelatedScreen.root, new FrameLayout.LayoutParams(-1, -1));
                    detailPresenterCreateRelatedScreen.scrollToTop();
                    PanelLayer panelLayer2 = layerState3.layer;
                    panelLayer2.dismiss();
                    frameLayout3.removeView(panelLayer2.getView());
                    // The replacement entry keeps the old entry's items and restoreFocus, so only
                    // the presenter changes and the stack depth stays the same.
                    list3.add(new LayerState(detailPresenterCreateRelatedScreen, layerState3.items, layerState3.restoreFocus));
                }
                return Unit.INSTANCE;
            }
            case 4: {
                MediaItem mediaItem3 = (MediaItem) first;
                PageEntry pageEntry3 = (PageEntry) second;
                NullChecks.checkParameter("p0", mediaItem3);
                NullChecks.checkParameter("p1", pageEntry3);
                YogurtHome.pushRelatedPage((YogurtHome) this.receiver, mediaItem3, pageEntry3);
                return Unit.INSTANCE;
            }
            case 5: {
                MediaItem mediaItem4 = (MediaItem) first;
                PageEntry pageEntry4 = (PageEntry) second;
                NullChecks.checkParameter("p0", mediaItem4);
                NullChecks.checkParameter("p1", pageEntry4);
                YogurtHome.pushRelatedPage((YogurtHome) this.receiver, mediaItem4, pageEntry4);
                return Unit.INSTANCE;
            }
            case 6: {
                MediaItem mediaItem5 = (MediaItem) first;
                PageEntry pageEntry5 = (PageEntry) second;
                NullChecks.checkParameter("p0", mediaItem5);
                NullChecks.checkParameter("p1", pageEntry5);
                YogurtHome.pushRelatedPage((YogurtHome) this.receiver, mediaItem5, pageEntry5);
                return Unit.INSTANCE;
            }
            case 7: {
                MediaItem mediaItem6 = (MediaItem) first;
                PageEntry pageEntry6 = (PageEntry) second;
                NullChecks.checkParameter("p0", mediaItem6);
                NullChecks.checkParameter("p1", pageEntry6);
                YogurtHome.pushRelatedPage((YogurtHome) this.receiver, mediaItem6, pageEntry6);
                return Unit.INSTANCE;
            }
            default: {
                MediaItem mediaItem7 = (MediaItem) first;
                PageEntry pageEntry7 = (PageEntry) second;
                NullChecks.checkParameter("p0", mediaItem7);
                NullChecks.checkParameter("p1", pageEntry7);
                YogurtHome.pushRelatedPage((YogurtHome) this.receiver, mediaItem7, pageEntry7);
                return Unit.INSTANCE;
            }
        }
    }
}
