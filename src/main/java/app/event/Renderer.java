/*
 * Declares what a renderer offers: setup with a Looper and RendererContext, format support checks,
 * reset and disable, and creation of sessions and media engines bound to an EventDispatcher.
 */
package app.event;

import android.os.Looper;

import host.ItemHost;

import media.common.TrackFormat;

import playback.RendererContext;

import render.RendererFactory;

public interface Renderer {

    public static final RendererFactory FACTORY = new RendererFactory(23);
    ItemHost createRendererSession(
            EventDispatcher eventDispatcher, TrackFormat format
    );

  void init(Looper looper, RendererContext c);

  int supportsFormat(TrackFormat format);

  MediaEngine createMediaEngine(EventDispatcher eventDispatcher, TrackFormat trackFormat);

  void disable();

  void reset();
}
