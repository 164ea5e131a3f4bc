/*
 * Loads the HTML details of whichever activity was set last: setBraririoActivity pushes into a
 * LiveData, and activityDetails switches to the repository's result for that activity, first
 * letting the subclass record its city and activity ids.
 */
package com.braririo.core.modules.braririo_activity_details.domain

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.braririo.core.app.domain.models.CoreResource
import com.braririo.core.app.domain.view_models.CoreBaseKtViewModel
import com.braririo.core.modules.braririo_activity_details.data.CoreBraririoActivityDetailsRepository
import com.braririo.core.modules.favourites.data.LocalActivityModel

abstract class CoreAbsBraririoActivityDetailsViewModel: CoreBaseKtViewModel() {

    private val repository = CoreBraririoActivityDetailsRepository()

    private val braririoActivity = MutableLiveData<LocalActivityModel>()

    fun setBraririoActivity(braririoActivity: LocalActivityModel) {
        this.braririoActivity.value = braririoActivity
    }

    abstract fun insertItemCustomHome(cityId: Int, activityId: Int)

    /**
     * Must stay below repository and braririoActivity because property initializers run in order.
     * When cityId is null the insert call is skipped, but the details are still loaded.
     */
    val activityDetails : LiveData<CoreResource<LocalActivityModel>> =
        Transformations.switchMap(braririoActivity) {
            it.cityId?.let { id ->
                insertItemCustomHome(id, it.id)
            }
            repository.getActivityHtmlDetails(it)
        }
}
