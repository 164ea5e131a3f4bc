/*
 * Publishes loading, then each value the database query emits, passed through
 * transformResultFromDb and wrapped as success. It never fetches from the network.
 */
package com.braririo.core.app.data.bound_resources

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.braririo.core.app.data.executors.CoreAppExecutors
import com.braririo.core.app.domain.models.CoreResource

/**
 * A resource read from the database only: loading, then each value the query emits.
 */
abstract class DbBoundResource<T>(@Suppress("unused") private val executors: CoreAppExecutors) {

    private val result = MediatorLiveData<CoreResource<T>>()

    init {
        result.value = CoreResource.loading()
        // The query is observed for as long as result has active observers, so every database
        // change produces a new success.
        result.addSource(loadRequestDataFromDb()) { result.value = CoreResource.success(transformResultFromDb(it)) }
    }

    protected abstract fun loadRequestDataFromDb(): LiveData<T>

    /**
     * Takes and returns the same type.
     */
    protected abstract fun transformResultFromDb(model: T): T

    fun asLiveData(): LiveData<CoreResource<T>> = result
}
