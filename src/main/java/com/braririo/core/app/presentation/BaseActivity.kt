/*
 * Gives screens a common start: the layout is set, then setup runs. It also offers helpers for a
 * loading view, intent extras and fragment swaps.
 */
package com.braririo.core.app.presentation

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.braririo.core.R
import java.io.Serializable

/**
 * Sets the screen's layout, then runs its setup; offers the loading view, extras and fragments.
 */
abstract class BaseActivity : AbsActivity() {

    abstract val activityLayout: Int

    abstract fun setup()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(activityLayout)
        // Runs after setContentView, so setup can look up views from activityLayout.
        setup()
    }

    fun setLoading(loading: Boolean) {
        // Does nothing on a layout without R.id.loading.
        findViewById<View>(R.id.loading)?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    fun getExtra(key: String): Serializable? = intent.getSerializableExtra(key)

    fun getExtraString(key: String): String? = intent.getStringExtra(key)

    fun setFragment(containerId: Int, fragment: Fragment) {
        // The replacement is committed asynchronously, and it throws if it runs after the
        // activity's state has been saved.
        supportFragmentManager.beginTransaction().replace(containerId, fragment).commit()
    }
}
