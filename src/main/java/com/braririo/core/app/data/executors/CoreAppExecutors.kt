package com.braririo.core.app.data.executors

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Where work runs: the disk, the network and the main thread.
 */
class CoreAppExecutors(
    val diskIO: Executor = Executors.newSingleThreadExecutor(),
    val networkIO: Executor = Executors.newFixedThreadPool(3),
    val mainThread: Executor = Executor { Handler(Looper.getMainLooper()).post(it) }
)
