/*
 * A read-only property reference bound to one fragment, whose get returns that fragment's
 * guideImagesAdapter under the getter name and type it carries.
 */
package com.braririo.modules.guide_pages.presentation

import kotlin.jvm.internal.PropertyReference0Impl

private class GuideImagesAdapterReference(fragment:CollapsableToolbarPageFragment) : PropertyReference0Impl(fragment,CollapsableToolbarPageFragment::class.java,"guideImagesAdapter","getGuideImagesAdapter()Lcom/braririo/modules/guide_pages/presentation/GuideImagesAdapter;",0) {
    override fun get() = (receiver as CollapsableToolbarPageFragment).guideImagesAdapter
}
