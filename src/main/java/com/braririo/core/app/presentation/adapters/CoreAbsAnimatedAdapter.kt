/*
 * Bases for lists: an adapter that fades each bound item in, and a view holder that finds its
 * views once, when it is built.
 */
package com.braririo.core.app.presentation.adapters

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter whose items fade in when bound.
 */
abstract class CoreAbsAnimatedAdapter<VH : RecyclerView.ViewHolder>(val context: Context) : RecyclerView.Adapter<VH>() {
    override fun onBindViewHolder(holder: VH, position: Int) {
        // Starts from transparent on every bind so that recycled views fade in again; a subclass
        // keeps the fade only by calling super.
        holder.itemView.alpha = 0f
        holder.itemView.animate().alpha(1f).setDuration(FADE_MS).start()
    }

    private companion object {
        const val FADE_MS = 250L
    }
}

abstract class CViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    init {
        // This runs inside the base constructor, before the subclass's own property initializers.
        @Suppress("LeakingThis")
        inflate(itemView)
    }

    abstract fun bind(element: T, listener: (T) -> Unit)

    abstract fun inflate(itemView: View)
}
