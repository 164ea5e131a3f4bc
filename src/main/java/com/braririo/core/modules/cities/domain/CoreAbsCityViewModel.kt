/*
 * Abstract view model that loads one city by its absolute url. Setting the url posts a loading
 * state to city, fetches on the IO dispatcher through the repository, and hands each result to the
 * subclass hook before posting it.
 */
package com.braririo.core.modules.cities.domain

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.braririo.core.app.domain.models.CoreResource
import com.braririo.core.app.domain.view_models.CoreBaseKtViewModel
import com.braririo.core.modules.cities.data.models.CoreCityModel
import com.braririo.core.modules.cities.data.repositories.CoreCityRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class CoreAbsCityViewModel : CoreBaseKtViewModel(){

    private val cityUrlAbsolute = MutableLiveData<String>()

    internal val cityRepository = CoreCityRepository()
    val city = MutableLiveData<CoreResource<CoreCityModel>>()

    init {
        // Observed without a lifecycle owner, so each new url starts a load while the view model
        // exists.
        cityUrlAbsolute.observeForever {
            city.postValue(CoreResource.loading())
            viewModelScope.launch(Dispatchers.IO) {
                cityRepository.getCity(it) {
                    insertItemCustomHome(it)
                    city.postValue(it)
                }
            }
        }
    }

    fun setCityUrlAbsolute(url: String) {
        // Setting value directly, rather than posting it, must happen on the main thread.
        this.cityUrlAbsolute.value = url
    }

    /**
     * Called with each loaded city resource before it is posted to [city].
     */
    abstract fun insertItemCustomHome(resource: CoreResource<CoreCityModel>)
}
