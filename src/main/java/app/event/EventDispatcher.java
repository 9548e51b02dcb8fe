/*
 * Fans media-loading events out to every registered listener holder. For each holder it builds one
 * event task and hands it to AppUtil.postOrRun along with that holder's handler. The public load*
 * methods take raw load parameters and wrap them in a MediaLoadInfo, passing the start and end
 * times through AppUtil.usToMs. They then delegate to the matching dispatch* method, which callers
 * that already hold a MediaLoadInfo can call directly. The listener list, window index and period
 * id are fixed at construction and shared by every dispatch.
 */
package app.event;

import app.sylerix.UiUpdateTask;
import app.tv.task.ActionTask;
import util.AppUtil;
import media.common.TrackFormat;
import state.ErrorEvent;
import source.ListenerEvent;
import source.ListenerHolder;
import source.MediaEventListener;
import source.MediaLoadInfo;
import w0.q_2;
import w0.z_2;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps no per-event state beyond its constructor arguments, so one instance can dispatch any
 * number of events in any order.
 */
public final class EventDispatcher {
    public final int windowIndex;
    public final z_2 mediaPeriodId;
    /**
     * Each loop iterates the CopyOnWriteArrayList snapshot taken when the loop starts. Holders
     * added or removed during a dispatch do not affect that dispatch, and no
     * ConcurrentModificationException arises.
     */
    public final CopyOnWriteArrayList<ListenerHolder> listeners;

    public EventDispatcher(CopyOnWriteArrayList copyOnWriteArrayList, int windowIndex,
                           z_2 mediaSource) {
        // The list is stored by reference, not copied, so holders added to the same list elsewhere
        // are reached by later dispatches.
        this.listeners = copyOnWriteArrayList;
        this.windowIndex = windowIndex;
        this.mediaPeriodId = mediaSource;
    }

    /**
     * Unlike the other dispatch methods, this one uses an ActionTask with code 16, carries no
     * period id and does not cast the listener.
     */
    public void notifyDownstreamFormatChanged(final MediaLoadInfo mediaLoadInfo) {
        for (ListenerHolder listenerHolder : listeners) {
            Object listener = listenerHolder.listener;
            ActionTask actionTask = new ActionTask(this, listener, mediaLoadInfo, 16);
            AppUtil.postOrRun(listenerHolder.handler, actionTask);
        }
    }

  public void loadStarted(
      q_2 mediaPeriodId,
      int dataType,
      int trackType,
      TrackFormat trackFormat,
      int trackSelectionReason,
      Object trackSelectionData,
      long mediaStartTimeMs,
      long mediaEndTimeMs) {
    // A single MediaLoadInfo is built here and shared by every listener, so the time conversion
    // happens once rather than per holder.
    dispatchLoadStarted(
        mediaPeriodId,
        new MediaLoadInfo(
            dataType,
            trackType,
            trackFormat,
            trackSelectionReason,
            trackSelectionData,
            AppUtil.usToMs(mediaStartTimeMs),
            AppUtil.usToMs(mediaEndTimeMs)));
  }

  public void dispatchLoadStarted(final q_2 mediaPeriodId, final MediaLoadInfo mediaLoadInfo) {
    for (final ListenerHolder listenerHolder : this.listeners) {
      final Object listener = listenerHolder.listener;
      // The cast throws ClassCastException if a holder carries another listener type, and the
      // exception ends the loop, so later holders miss this event. loadStarted, loadCompleted and
      // loadCanceled all use ListenerEvent and differ only in the trailing argument: 2, 1 and 0.
      Runnable runnable = new ListenerEvent(this, (MediaEventListener) listener, mediaPeriodId, mediaLoadInfo, 2);
      AppUtil.postOrRun(listenerHolder.handler, runnable);
    }
  }

  public void loadCompleted(
      q_2 mediaPeriodId,
      int dataType,
      int trackType,
      TrackFormat trackFormat,
      int trackSelectionReason,
      Object trackSelectionData,
      long mediaStartTimeMs,
      long mediaEndTimeMs) {
    dispatchLoadCompleted(
        mediaPeriodId,
        new MediaLoadInfo(
            dataType,
            trackType,
            trackFormat,
            trackSelectionReason,
            trackSelectionData,
            AppUtil.usToMs(mediaStartTimeMs),
            AppUtil.usToMs(mediaEndTimeMs)));
  }

  public void dispatchLoadCompleted(final q_2 mediaPeriodId, final MediaLoadInfo mediaLoadInfo) {
    for (final ListenerHolder listenerHolder : this.listeners) {
      final Object listener = listenerHolder.listener;
      Runnable runnable = new ListenerEvent(this, (MediaEventListener) listener, mediaPeriodId, mediaLoadInfo, 1);
      AppUtil.postOrRun(listenerHolder.handler, runnable);
    }
  }

    public void loadError(
            q_2 mediaPeriodId,
            int dataType,
            int trackType,
            TrackFormat trackFormat,
            int trackSelectionReason,
            Object trackSelectionData,
            long mediaStartTimeMs,
            long mediaEndTimeMs,
            IOException error,
            boolean wasCanceled) {
        // The IOException and the canceled flag pass through unchanged alongside the newly built
        // MediaLoadInfo.
        dispatchLoadError(
                mediaPeriodId,
                new MediaLoadInfo(
                        dataType,
                        trackType,
                        trackFormat,
                        trackSelectionReason,
                        trackSelectionData,
                        AppUtil.usToMs(mediaStartTimeMs),
                        AppUtil.usToMs(mediaEndTimeMs)),
                error,
                wasCanceled);
    }

      public void dispatchLoadError(
    final q_2 mediaPeriodId, final MediaLoadInfo mediaLoadInfo, final IOException ioException, final boolean b) {
      for (final ListenerHolder listenerHolder : this.listeners) {
        Object listener = listenerHolder.listener;
        // ErrorEvent is used instead of ListenerEvent so that the IOException and the boolean
        // travel with the event; code 1 is passed as given.
        Runnable runnable = new ErrorEvent(this, listener, mediaPeriodId, mediaLoadInfo, ioException, b, 1);
        AppUtil.postOrRun(listenerHolder.handler, runnable);
      }
    }

    public void loadCanceled(
            q_2 mediaPeriodId,
            int dataType,
            int trackType,
            TrackFormat trackFormat,
            int trackSelectionReason,
            Object trackSelectionData,
            long mediaStartTimeMs,
            long mediaEndTimeMs) {
        dispatchLoadCanceled(
                mediaPeriodId,
                new MediaLoadInfo(
                        dataType,
                        trackType,
                        trackFormat,
                        trackSelectionReason,
                        trackSelectionData,
                        AppUtil.usToMs(mediaStartTimeMs),
                        AppUtil.usToMs(mediaEndTimeMs)));
    }

  public void dispatchLoadCanceled(final q_2 mediaPeriodId, final MediaLoadInfo mediaLoadInfo) {
    for (final ListenerHolder listenerHolder : this.listeners) {
      final Object listener = listenerHolder.listener;
      Runnable runnable = new ListenerEvent(this, (MediaEventListener) listener, mediaPeriodId, mediaLoadInfo, 0);
      AppUtil.postOrRun(listenerHolder.handler, runnable);
    }
  }

    public void dispatchUpstreamDiscarded(final MediaLoadInfo mediaLoadInfo) {
        z_2 periodId = this.mediaPeriodId;
        // getClass() throws NullPointerException on a null period id before any listener is
        // notified. Unlike the load dispatches, this one uses the id stored at construction rather
        // than one passed in.
        periodId.getClass();
        for (ListenerHolder listenerHolder : listeners) {
            Object listener = listenerHolder.listener;
            UiUpdateTask uiUpdateTask = new UiUpdateTask(
                    this,
                    listener,
                    periodId,
                    mediaLoadInfo, 9);
            AppUtil.postOrRun(listenerHolder.handler, uiUpdateTask);
        }
    }
}
