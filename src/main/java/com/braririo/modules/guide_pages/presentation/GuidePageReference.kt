/*
 * A read-write property reference to a fragment's guidePage. get reads the field from the bound
 * fragment, and set casts the value to GuidePageModel before storing it, so a value of any other
 * type throws.
 */
package com.braririo.modules.guide_pages.presentation

import com.braririo.modules.guide_pages.domain.models.GuidePageModel
import kotlin.jvm.internal.MutablePropertyReference0Impl

private class GuidePageReference(fragment:CollapsableToolbarPageFragment):MutablePropertyReference0Impl(fragment,CollapsableToolbarPageFragment::class.java,"guidePage","getGuidePage()Lcom/braririo/modules/guide_pages/domain/models/GuidePageModel;",0){
    override fun get(): Any? = (receiver as CollapsableToolbarPageFragment).guidePage
    override fun set(value: Any?) {  val fragment = receiver as CollapsableToolbarPageFragment
        fragment.guidePage = value as GuidePageModel
    }
}
