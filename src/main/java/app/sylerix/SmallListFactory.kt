package app.sylerix

/** The poster rows' diff callback (PosterCardAdapter.DIFF_CALLBACK); same rules as the other home lists. */
class SmallListFactory(kind: Int) : ContentDiffCallback(kind)
