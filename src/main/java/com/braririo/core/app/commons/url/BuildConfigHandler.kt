package com.braririo.core.app.commons.url

/**
 * Immutable bundle of environment URLs, with the same field names that CoreUrls reads from
 * CoreManager.buildConfig.
 */
data class BuildConfigHandler(
    val urlHome: String,
    val baseUrl: String,
    val urlCdnNotSecure: String,
    val urlCdn: String,
    val urlApiBraririo: String,
    val urlApiShort: String,
    val urlApiNewAdmin: String,
)
