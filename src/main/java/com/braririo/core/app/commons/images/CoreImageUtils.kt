/*
 * Hands out Glide's request manager for a context, used for loading images.
 */
package com.braririo.core.app.commons.images

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

class CoreImageUtils {
    fun with(context: Context): RequestManager = Glide.with(context)
}
