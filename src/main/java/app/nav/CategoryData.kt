@file:JvmName("CategoryData")

package app.nav

import app.sylerix.Core
import app.sylerix.data.ChannelGroup
import app.sylerix.data.SearchPageRequest
import app.sylerix.data.SearchResult

/** The category page with its sections (blocking; run on IO). */
fun loadCategoryGroup(pageId: String): ChannelGroup = Core.instance.getCore().loadPage(pageId)

/** One page of the section's data source (blocking; run on IO). */
fun resolveDataSourcePage(entry: CategoryEntry, request: SearchPageRequest): SearchResult =
    Core.instance.getCore().resolveDataSourcePage(request.page, entry.dataSource ?: "")
