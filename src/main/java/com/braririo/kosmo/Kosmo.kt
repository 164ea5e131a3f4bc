/*
 * Global helpers resting on one application Context. init must run before string, color or
 * Kosmo.context, which throw until then because the lateinit property is unset. The rest are thin
 * wrappers over findViewById, visibility, click listeners, layout waits, dp-to-pixel conversion,
 * accent-insensitive comparison and slash trimming.
 */
package com.braririo.kosmo

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import java.text.Normalizer
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Small helpers the apps share: texts, view lookups, visibility and null checks.
 */
@SuppressLint("StaticFieldLeak")
object Kosmo {
    private lateinit var appContext: Context

    fun init(context: Context) {
        // Holding the application context keeps no Activity alive; the fallback keeps the given
        // context when applicationContext is null.
        appContext = context.applicationContext ?: context
    }

    fun context(): Context = appContext
}

/**
 * A view model that may need the activity that owns it.
 */
abstract class KosmoViewModel : ViewModel() {
    /**
     * Returns null until setActivity is called, so subclasses must handle a missing activity.
     */
    protected var activityProvider: () -> Activity? = { null }

    fun setActivity(activity: () -> Activity) {
        activityProvider = activity
    }
}

fun string(@StringRes id: Int, vararg args: Any?): String = Kosmo.context().getString(id, *args)

fun Int.string(): String = string(this)

fun color(@ColorRes id: Int): Int = ContextCompat.getColor(Kosmo.context(), id)

fun <T : View> of(@IdRes id: Int, activity: Activity): T = activity.findViewById(id)

fun <T : View> of(@IdRes id: Int, view: View): T = view.findViewById(id)

/**
 * JvmName keeps these extensions from clashing on the JVM with the top-level of overloads, whose
 * erased signatures would otherwise be identical.
 */
@JvmName("ofId")
fun <T : View> Int.of(activity: Activity): T = activity.findViewById(this)

@JvmName("ofId")
fun <T : View> Int.of(view: View): T = view.findViewById(this)

fun <T : View> Int.on(view: View): T = view.findViewById(this)

fun View.visibilityBy(condition: () -> Boolean) {
    visibility = if (condition()) View.VISIBLE else View.GONE
}

/**
 * Ids not found under view are skipped, and every view that is found gets the same listener.
 */
fun List<Int>.onClickOverView(view: View, listener: (View) -> Unit) =
    forEach { id -> view.findViewById<View>(id)?.setOnClickListener(listener) }

/**
 * Runs block once the view has been measured, right away when it already has a height; nothing
 * runs when the activity is finishing by then.
 */
fun secureWaitForHeight(view: View, activity: Activity, block: () -> Unit) {
    // A positive height means layout has already run, so block runs synchronously, before this
    // function returns.
    if (view.height > 0) {
        block()
        return
    }
    view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            if (!activity.isFinishing) block()
        }
    })
}

/**
 * Rounds dp to the nearest pixel, e.g. 10 at density 2.625 is 26.25, which gives 26.
 */
fun Int.toPxIn(activity: Activity): Int = (this * activity.resources.displayMetrics.density).roundToInt()

fun String.lowerCase(): String = lowercase(Locale.ROOT)

fun equalsWithoutAccent(first: String, second: String, ignoreCase: Boolean): Boolean =
    withoutAccent(first).equals(withoutAccent(second), ignoreCase)

/**
 * NFD splits "é" into "e" plus a combining mark, and removing those marks leaves "e"; so "Café"
 * equals "cafe" when ignoreCase is true.
 */
private fun withoutAccent(text: String): String =
    Normalizer.normalize(text, Normalizer.Form.NFD).replace("\\p{Mn}+".toRegex(), "")

fun isNotEmptyKosmo(text: String?): Boolean = !text.isNullOrEmpty()

fun isNotNull(value: Any?): Boolean = value != null

@JvmName("isNotNullValue")
fun Any?.isNotNull(): Boolean = this != null

val Any?.isNull: Boolean
    get() = this == null

fun String.removeLastBar(): String = if (endsWith("/")) dropLast(1) else this

/**
 * Removes at most one slash at each end: "/a/b/" becomes "a/b", and "//a//" becomes "/a/".
 */
fun String.removeFirstAndLastBar(): String = removeLastBar().let { if (it.startsWith("/")) it.drop(1) else it }
