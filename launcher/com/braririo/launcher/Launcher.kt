package com.braririo.launcher

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.braririo.core.CoreManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.didomi.sdk.Didomi
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): runs the app under Robolectric as Android's activity manager would.
 * Reads -Dlaunch.intent (a deep link URL, or an activity class followed by KEY=value extras),
 * -Dlaunch.rows (optional: a file of SQL statements to run on the database first), -Dlaunch.click
 * (optional: texts of views to tap in turn, separated by "|") and -Dlaunch.png (optional: where
 * to write a picture of the screen in front). It follows the activities the app starts, prints
 * each screen, then the consent state, the analytics events and the crash reports.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher {

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun launch() {
        val spec = System.getProperty("launch.intent") ?: error("give -Dlaunch.intent")
        System.getProperty("launch.rows")?.let { println("rows: ran ${runSqlStatements(File(it).readText())} statements") }
        var activity = start(buildIntent(spec))
        System.getProperty("launch.click")?.split("|")?.forEach { text ->
            val view = findText(activity.window.decorView, text) ?: error("no view shows \"$text\"")
            println("click: \"$text\"")
            view.performClick()
            activity = follow(activity)
        }
        println("in front: ${activity.javaClass.name}")
        println("consent: key ${Didomi.getInstance().apiKey}, ready ${Didomi.getInstance().isReady}, ${Didomi.getInstance().listeners.size} listener(s)")
        FirebaseAnalytics.getInstance(app).events.forEach { (name, bundle) ->
            println("analytics: $name ${bundle.keySet().associateWith { bundle.get(it) }}")
        }
        FirebaseCrashlytics.getInstance().exceptions.forEach { println("crash report: $it") }
        System.getProperty("launch.png")?.let { writePng(activity, File(it)) }
    }

    /** Starts the activity the manifest names for the intent, runs it and prints its screen. */
    private fun start(intent: Intent): Activity {
        val activityClass = app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
            ?: intent.component?.className ?: error("no activity of the manifest handles $intent")
        println("start: $intent -> $activityClass")
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(activityClass) as Class<Activity>, intent).setup().get()
        settle()
        printScreen(activity)
        return follow(activity)
    }

    /** Prints the activities started since; the last one of this app comes to the front. */
    private fun follow(activity: Activity): Activity {
        settle()
        val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        started.forEach { println("started: $it ${it.extras?.let { e -> e.keySet().associateWith { k -> e.get(k) } } ?: ""} ${it.data ?: ""}") }
        val next = started.lastOrNull { it.component?.packageName == app.packageName || app.packageManager.resolveActivity(it, 0) != null }
        return if (next != null) start(next) else activity
    }

    /** Lets the main looper and the app's background work run until they are quiet. */
    private fun settle() = repeat(40) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(25)
    }

    private fun findText(view: View, text: String): View? {
        if (view.visibility != View.VISIBLE) return null
        if (view is TextView && view.text.toString() == text) return view
        return (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findText(group.getChildAt(it), text) } }
    }

    private fun buildIntent(spec: String): Intent {
        val parts = spec.trim().split(Regex("\\s+"))
        val first = parts.first()
        return if (first.startsWith("http://") || first.startsWith("https://")) {
            Intent(Intent.ACTION_VIEW, Uri.parse(first)).addCategory(Intent.CATEGORY_BROWSABLE)
        } else {
            Intent().setClassName(app, first).apply {
                parts.drop(1).forEach { extra ->
                    val (key, value) = extra.split("=", limit = 2)
                    putExtra(key, value.replace("+", " "))
                }
            }
        }
    }

    private fun printScreen(activity: Activity) {
        println("screen of ${activity.javaClass.name}:")
        fun walk(view: View, depth: Int) {
            if (view.visibility != View.VISIBLE) return
            val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
            val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
            val extra = describe(view)
            println("  ".repeat(depth) + "${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}$text$extra")
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it), depth + 1) }
        }
        walk(activity.window.decorView, 1)
    }

    private fun describe(view: View): String = when (view) {
        is android.webkit.WebView -> " url=${shadowOf(view).lastLoadedUrl}"
        is android.widget.CompoundButton -> " checked=${view.isChecked}"
        else -> ""
    }

    private fun writePng(activity: Activity, file: File) {
        runCatching {
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("png: ${file.absolutePath}")
        }.onFailure { println("png: not written ($it)") }
    }
}

/**
 * Runs SQL statements, separated by ";" at a line end, on the app's database; returns how many ran.
 */
fun runSqlStatements(sql: String): Int {
    val statements = sql.split(Regex(";\\s*\n")).map { it.trim().removeSuffix(";") }.filter { it.isNotEmpty() }
    statements.forEach { CoreManager.database.openHelper.writableDatabase.execSQL(it) }
    return statements.size
}
