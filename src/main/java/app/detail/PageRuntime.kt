package app.detail

import app.sylerix.Core
import app.sylerix.data.ChannelGroup

/** Loads a home page by its code from the core (blocking; call it off the main thread). */
object PageRuntime {
    fun getPage(pageCode: String): ChannelGroup = Core.instance.getCore().loadPage(pageCode)
}
