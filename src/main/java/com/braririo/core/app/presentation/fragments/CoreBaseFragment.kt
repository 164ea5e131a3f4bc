/*
 * Drives the subclass hooks in a fixed order: onCreateView calls onCreateFragment and then
 * inflates the layout set by withViews, and onViewCreated hands setupLayout the view and whether
 * fine location is granted. While the fragment is resumed and has that permission, GPS fixes
 * arrive through one shared listener, no more often than every ten seconds, and go to
 * locationChanged; onPause removes that listener.
 */
package com.braririo.core.app.presentation.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.braririo.core.app.presentation.BaseActivity

/**
 * A screen part: its layout (withViews), its setup once the view exists, visibility changes and,
 * with the location permission, the user's location while it is resumed.
 */
abstract class CoreBaseFragment : Fragment() {

    private var layout = 0
    /**
     * A single listener instance, so that onPause removes exactly what onResume registered.
     */
    private val locationListener = LocationListener { locationChanged(it) }

    val baseActivity: BaseActivity
        get() = requireActivity() as BaseActivity

    abstract fun onCreateFragment()

    abstract fun setupLayout(view: View, layoutInflater: LayoutInflater, permissionsReady: Boolean)

    /**
     * Must be called no later than inside onCreateFragment, because onCreateView inflates the
     * layout right after that hook returns.
     */
    fun withViews(layout: Int) {
        this.layout = layout
    }

    private fun permissionsReady(): Boolean =
        ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        onCreateFragment()
        return inflater.inflate(layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The permission is read once here, and setupLayout is not called again after a later
        // grant; onResume checks the permission afresh.
        setupLayout(view, layoutInflater, permissionsReady())
    }

    @SuppressLint("MissingPermission")
    override fun onResume() {
        super.onResume()
        // Checked on every resume because the permission can change while the fragment is paused;
        // without it, no updates are requested.
        if (permissionsReady()) {
            (requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager)
                .requestLocationUpdates(LocationManager.GPS_PROVIDER, LOCATION_INTERVAL_MS, 0f, locationListener)
        }
    }

    override fun onPause() {
        super.onPause()
        (requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager).removeUpdates(locationListener)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) onBecomesHidden() else onBecomesVisible()
    }

    open fun onBecomesVisible() {}

    open fun onBecomesHidden() {}

    open fun locationChanged(location: Location) {}

    open fun onBackPressed() {}

    fun hideLoading() = baseActivity.setLoading(false)

    private companion object {
        const val LOCATION_INTERVAL_MS = 10_000L
    }
}
