package com.braririo

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.Socket
import java.nio.file.Files
import kotlin.concurrent.thread

/**
 * The replacement server (stubs/server), started once for the test run on the port the app's
 * URL settings name, with a copy of its data folder.
 */
object TestServer {
    val log = StringBuffer()

    private val started: Boolean by lazy {
        val data = Files.createTempDirectory("server-data").toFile()
        File("stubs/server/data").copyRecursively(data)
        val java = File(System.getProperty("java.home"), "bin/java").path
        val process = ProcessBuilder(java, "stubs/server/ReplacementServer.java", "18080", data.path).redirectErrorStream(true).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        thread(isDaemon = true) { process.inputStream.bufferedReader().forEachLine { log.append(it).append('\n') } }
        eventually(60_000) { runCatching { Socket("127.0.0.1", 18080).close() }.isSuccess }
    }

    fun ensure() = started
}

/** Runs the main looper and waits until condition holds. */
fun eventually(timeoutMs: Long = 10_000, condition: () -> Boolean): Boolean {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return true
        Thread.sleep(20)
    }
    throw AssertionError("condition not met in $timeoutMs ms")
}

/** Observes the LiveData and returns every value it emitted until one satisfies done. */
fun <T> LiveData<T>.values(done: (T?) -> Boolean): List<T?> {
    val values = mutableListOf<T?>()
    val observer = Observer<T> { values.add(it) }
    observeForever(observer)
    try {
        eventually { values.isNotEmpty() && done(values.last()) }
    } finally {
        removeObserver(observer)
    }
    return values
}

/** Runs block off the main thread, as Room's blocking calls require, and returns its result. */
fun <T> background(block: () -> T): T {
    var result: Result<T>? = null
    thread { result = runCatching(block) }.join()
    return result!!.getOrThrow()
}

/** Runs SQL statements (separated by ";" at a line end) on the app's database. */
fun sql(statements: String) = background { com.braririo.launcher.runSqlStatements(statements) }

/** The README's example rows: a menu page with two options, its child page and two activities. */
fun insertExampleRows() = sql(File("examples/florence.sql").readText())

/** Waits until the app's disk work queued so far is done, then runs the main looper. */
fun drainBackground() {
    val done = java.util.concurrent.CountDownLatch(1)
    com.braririo.core.CoreManager.executors.diskIO.execute { done.countDown() }
    done.await()
    eventually { true }
}
