/*
 * Enumerates URL roots, format templates and filename fragments. Entries taken from
 * CoreManager.buildConfig are fixed when the enum first initializes, so later changes to
 * buildConfig do not reach them. Because toString returns value, templates can embed ${BASE_URL}
 * and ${URL_CDN} as URL text.
 */
package com.braririo.core.app.commons.url

import com.braririo.core.CoreManager

enum class CoreUrls(val value: String) : EnumUrl {

    BASE_URL(CoreManager.buildConfig.baseUrl),
    BASE_API_APPS_URL("${BASE_URL}api/app/"),
    BASE_LOCAL_API_APPS_URL("http://192.168.1.199:3030/"),
    BASE_API_BRARIRIO_URL(CoreManager.buildConfig.urlApiBraririo),
    BASE_API_SHORT_URL(CoreManager.buildConfig.urlApiShort),
    BASE_API_NEW_ADMIN_URL(CoreManager.buildConfig.urlApiNewAdmin),
    DRIVE_VIEWER_PDF("https://docs.google.com/gview?embedded=true&url="),

    URL_CDN_NOT_SECURE(CoreManager.buildConfig.urlCdnNotSecure),
    URL_CDN(CoreManager.buildConfig.urlCdn),
    /**
     * Positional arguments (%1$s, %2$s, ...), filled in order without padding.
     */
    URL_DOWNLOAD_ACTIVITY_VOUCHER_PDF("${BASE_URL}%1\$s/voucher/%2\$s/%3\$s/1/pdf"),
    /**
     * Differs from the activity voucher only in the segment before "pdf", which is 2 instead of 1.
     */
    URL_DOWNLOAD_TRANSFER_VOUCHER_PDF("${BASE_URL}%1\$s/voucher/%2\$s/%3\$s/2/pdf"),

    URL_DOWNLOAD_ACTIVITY_PKPASS("https://api.travel-shop.example/v2/items/%1\$s/%2\$s/passbook"),
    URL_IMAGE_FORMAT("${URL_CDN}%1\$s/%2\$s/%3\$s-m.jpg"),


    URL_RELATIVE_PRINT_PDF_FROM_DRIVE("print=true"),

    GUIDE_IMAGE_PREFIX_SIZE("-portada-m"),
    IMAGE_PREFIX_SIZE("-m"),
    IMAGE_EXTENSION(".jpg"),

    URL_AJAX_SEARCH_SHORT("${BASE_URL}%1\$s/ajaxsearch/%2\$s"),

    URL_AJAX_SEARCH_ALL("${BASE_URL}%1\$s/ajaxsearchall/%2\$s"),
    TRANSFERS_URL("${BASE_URL}%1\$s/%2\$s/%3\$s"),

    ;

    override fun toString(): String {
        return value
    }
}
