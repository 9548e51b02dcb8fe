package app.detail

/** Told when focus has left the sidebar list (DispatchRunnable2 kind 9, posted by the rows' focus listener). */
fun interface SidebarFocusListener {
    fun onFocusLost()
}
