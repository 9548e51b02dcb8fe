package app.nav

/** One section of the category screen: its title, the cards the page holds, and the data source that pages the rest. */
data class CategoryEntry(val title: String, val cards: List<Any>, val dataSource: String? = null)
