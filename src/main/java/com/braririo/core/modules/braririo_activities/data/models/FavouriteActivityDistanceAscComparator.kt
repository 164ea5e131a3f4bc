/*
 * Sorts favourite activities nearest first from a current position fixed at construction, using
 * the great-circle distance in kilometres computed for each compared model.
 */
package com.braririo.core.modules.braririo_activities.data.models

import com.braririo.core.modules.favourites.data.LocalActivityModel
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class FavouriteActivityDistanceAscComparator(
        private val currentLatitude: Double,
        private val currentLongitude: Double
) : Comparator<LocalActivityModel> {

    override fun compare(o1: LocalActivityModel, o2: LocalActivityModel): Int {
        // Ascending Double comparison, so nearer activities sort before farther ones; distances
        // are recomputed on every comparison.
        return distanceFrom(o1).compareTo(distanceFrom(o2))
    }

    /**
     * The formula used to compute the distance between two points on the earth is the
     * [Haversine formula](http://en.wikipedia.org/wiki/Haversine_formula).
     */
    private fun distanceFrom(model: LocalActivityModel): Double {
        // A missing coordinate becomes 0.0, so an activity without a location is measured as if it
        // lay at latitude or longitude zero.
        val latitude = model.latitude ?: 0.0
        val longitude = model.longitude ?: 0.0
        val latDistance = Math.toRadians(currentLatitude - latitude)
        val lonDistance = Math.toRadians(currentLongitude - longitude)
        val a = sin(latDistance / 2).pow(2) + sin(lonDistance / 2).pow(2) *
                cos(Math.toRadians(latitude)) * cos(Math.toRadians(currentLatitude))
        // c is the central angle in radians; identical points give a = 0, so c and the distance
        // are 0.
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))
        return EARTH_RADIUS * c
    }

    companion object {
        /**
         * Mean Earth radius in kilometres, which sets the unit of every distance.
         */
        private const val EARTH_RADIUS: Double = 6371.0
    }
}
