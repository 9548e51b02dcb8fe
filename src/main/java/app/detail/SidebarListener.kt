package app.detail

import app.sylerix.NavItem

/** Called with the sidebar item that was clicked or focused. */
fun interface SidebarListener {
    fun onSelected(item: NavItem)
}
