package app.item

import android.view.View

/**
 * The part of a screen that owns item rows: [contentView] is the view the rows are laid out in
 * (AnimatorUpdateDispatcher kind 0 redraws its parent on each frame of a row's animation).
 */
class ItemHost(@JvmField val contentView: View)
