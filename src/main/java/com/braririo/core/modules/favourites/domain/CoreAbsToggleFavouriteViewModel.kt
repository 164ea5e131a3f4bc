/*
 * Base for view models that toggle the favourite state of a nullable item.
 */
package com.braririo.core.modules.favourites.domain

import com.braririo.core.app.domain.view_models.CoreBaseKtViewModel

abstract class CoreAbsToggleFavouriteViewModel<T> : CoreBaseKtViewModel() {
    abstract fun toggle(favourite: T?)
}
