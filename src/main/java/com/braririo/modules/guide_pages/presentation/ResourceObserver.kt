/*
 * Waits for a LocalActivityModel resource. On success, the fragment's book-tour button gets a
 * click handler that opens the details screen for that model.
 */
package com.braririo.modules.guide_pages.presentation

import androidx.lifecycle.Observer
import com.braririo.app.commons.navigator
import com.braririo.core.app.domain.models.CoreResource
import com.braririo.core.modules.favourites.data.LocalActivityModel
import com.google.android.material.button.MaterialButton

internal class ResourceObserver(private val fragment: CollapsableToolbarPageFragment) : Observer<CoreResource<LocalActivityModel>> {
    override fun onChanged(resource: CoreResource<LocalActivityModel>?) {
        // A null emission throws here, and a resource that is not a success leaves any earlier
        // click handler unchanged.
        resource!!.apply {
            if (isSuccess) {
                fragment.btnBookTour.setOnClickListener {
                    if (it is MaterialButton)
                        navigator.navigateToBraririoActivityDetails(
                            fragment.requireContext(),
                            data!!
                        )
                }
            }
        }
    }
}
