/*
 * Opens the tapped marker's info window and returns true, which consumes the click so the map
 * skips its default marker handling.
 */
package com.braririo.modules.guide_pages.presentation

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

object ShowInfoWindowOnMarkerClickListener:GoogleMap.OnMarkerClickListener{
    override fun onMarkerClick(marker: Marker): Boolean {
        marker.showInfoWindow()
        return true
    }
}
