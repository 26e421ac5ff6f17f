package com.pelvitec.cadtools.database

/**
 * One guide page: background drawable, 1-based page number, title and subtitle.
 */
data class GuidePageBean(
    val bgImage: Int,
    val currentIndex: Int,
    val title: String,
    val subtitle: String
)
