package com.braririo.core.app.commons.url

/**
 * Marks the enums whose constants stand for URLs; their toString is the URL.
 */
interface EnumUrl
