/*
 * Combines a database query and an API call into one LiveData of CoreResource. The first database
 * value decides whether to fetch. Without a fetch, every database value is published as success.
 * With a fetch, a body is saved and transformed on the disk executor and then published on the
 * main thread. An error republishes the database values alongside the message.
 */
package com.braririo.core.app.data.bound_resources

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.braririo.core.app.data.api.responses.ApiEmptyResponse
import com.braririo.core.app.data.api.responses.ApiErrorResponse
import com.braririo.core.app.data.api.responses.ApiResponse
import com.braririo.core.app.data.api.responses.ApiSuccessResponse
import com.braririo.core.app.data.executors.CoreAppExecutors
import com.braririo.core.app.domain.models.CoreResource

/**
 * A resource read from the database and, when shouldFetch says so, from the API: the API's body
 * is stored (processResponseForDb, saveCallResponse) and handed on (transformResultFromApi).
 * Db is the stored type, Api the API's body, Result what the screen gets.
 */
abstract class DbApiBoundResource<Db, Api, Result>(private val executors: CoreAppExecutors) {

    private val result = MediatorLiveData<CoreResource<Result>>()

    /**
     * Runs during construction, so loadFromDb, shouldFetch and createApiCall are called before the
     * subclass's own property initialisers have run.
     */
    init {
        result.value = CoreResource.loading()
        val dbSource = loadFromDb()
        // Removing the source at once makes shouldFetch decide only on the first database value.
        result.addSource(dbSource) { data ->
            result.removeSource(dbSource)
            if (shouldFetch(data)) {
                fetchFromApi(dbSource)
            } else {
                // Re-adding the source delivers its current value again and then every later
                // change; a null row becomes success with no data.
                result.addSource(dbSource) { result.value = CoreResource.success(it?.let(::transformResultFromDb)) }
            }
        }
    }

    private fun fetchFromApi(dbSource: LiveData<Db>) {
        val apiSource = createApiCall()
        result.addSource(apiSource) { response ->
            result.removeSource(apiSource)
            when (response) {
                is ApiSuccessResponse -> executors.diskIO.execute {
                    // A null from processResponseForDb skips saving.
                    processResponseForDb(response.body)?.let(::saveCallResponse)
                    val data = transformResultFromApi(response.body)
                    executors.mainThread.execute { result.value = CoreResource.success(data) }
                }
                is ApiEmptyResponse -> result.value = CoreResource.success(null)
                is ApiErrorResponse -> result.addSource(dbSource) {
                    // Each database value, including later changes, is published as an error that
                    // carries the stored data.
                    result.value = CoreResource.error(response.errorMessage, it?.let(::transformResultFromDb))
                }
            }
        }
    }

    protected abstract fun loadFromDb(): LiveData<Db>

    protected abstract fun shouldFetch(model: Db?): Boolean

    protected abstract fun createApiCall(): LiveData<ApiResponse<Api>>

    /**
     * Called on the disk executor after saveCallResponse, which also runs there.
     */
    protected abstract fun transformResultFromApi(model: Api): Result?

    protected abstract fun processResponseForDb(model: Api): Db?

    protected abstract fun saveCallResponse(city: Db)

    protected abstract fun transformResultFromDb(model: Db): Result?

    fun asLiveData(): LiveData<CoreResource<Result>> = result
}
