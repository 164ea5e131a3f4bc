package com.braririo.core.app.data.repositories

import com.braririo.core.CoreManager
import com.braririo.core.app.domain.models.CoreResource
import kotlinx.coroutines.runBlocking

/**
 * Runs a repository's calls on the calling (background) thread and hands their outcome on as a
 * CoreResource: a failure is recorded and becomes an error.
 */
open class CoreBaseOrchestralRepository {

    class Orchestration<T>(val data: T?, val error: Throwable?) {
        fun result(block: () -> Unit) = block()
    }

    protected fun <T> orchestrate(block: suspend () -> T?): Orchestration<T> = try {
        Orchestration(runBlocking { block() }, null)
    } catch (e: Exception) {
        CoreManager.crashlytics.recordException(e)
        Orchestration(null, e)
    }

    protected fun <T> resultBlock(result: Orchestration<T>, callback: (CoreResource<T>) -> Unit) =
        callback(result.error?.let { CoreResource.error(it.message ?: it.toString()) } ?: CoreResource.success(result.data))
}
