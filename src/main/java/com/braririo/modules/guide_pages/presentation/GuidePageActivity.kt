/*
 * Hosts either a guide page or a final page for the MenuGuidePageModel passed in the launching
 * intent. getCallingIntent stores the model under KEY_MENU_PAGE. setup reads it back and picks
 * GuidePageFragment when the model has options, or ItemFinalPageFragment otherwise, then places it
 * in containerInformation.
 */
package com.braririo.modules.guide_pages.presentation

import android.content.Context
import android.content.Intent
import com.braririo.R
import com.braririo.core.app.presentation.BaseActivity
import com.braririo.core.app.presentation.fragments.CoreBaseFragment
import com.braririo.modules.final_page.presentation.ItemFinalPageFragment
import com.braririo.modules.guide_pages.domain.models.MenuGuidePageModel

class GuidePageActivity: BaseActivity() {

    companion object {
        private const val KEY_MENU_PAGE = "KEY_MENU_PAGE"

        fun getCallingIntent(context: Context, menuPage: MenuGuidePageModel): Intent {
            return Intent(context, GuidePageActivity::class.java).apply {
                putExtra(KEY_MENU_PAGE, menuPage)
            }
        }
    }

    private var fragment: CoreBaseFragment? = null

    override val activityLayout: Int get() = R.layout.activity_guide_page

    override fun setup() {
        when {
            obtainMenuPage().hasOptions() -> fragment = GuidePageFragment.newInstance(obtainMenuPage())
            else -> fragment = ItemFinalPageFragment.newInstance(obtainMenuPage())
        }

        setFragment(R.id.containerInformation, fragment!!)
    }

    /**
     * The cast throws if the extra is missing or holds another type.
     */
    private fun obtainMenuPage() = getExtra(KEY_MENU_PAGE) as MenuGuidePageModel

    /**
     * Back finishes this activity at once instead of using the default back handling.
     */
    override fun onBackPressed() {
        finish()
    }
}
