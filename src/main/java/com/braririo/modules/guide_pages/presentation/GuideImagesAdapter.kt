/*
 * Shows a list of image URLs, using a pager layout when pagerMode is true and a plain item layout
 * otherwise. setData replaces the held list and redraws everything. Each bind loads the URL
 * through CoreManager.imageUtils into the holder's image view and wires a tap that passes the URL
 * and its position to onClick.
 */
package com.braririo.modules.guide_pages.presentation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.braririo.R
import com.braririo.core.CoreManager
import com.braririo.core.app.presentation.adapters.CViewHolder
import com.braririo.core.app.presentation.adapters.CoreAbsAnimatedAdapter
import com.braririo.kosmo.of
import kotlin.LazyThreadSafetyMode

class GuideImagesAdapter(
    context: Context,
    val pagerMode: Boolean = true,
    private val onClick: (url: String, position: Int) -> Unit): CoreAbsAnimatedAdapter<GuideImagesAdapter.GuideImageViewHolder>(context) {

    private val data = mutableListOf<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuideImageViewHolder {
        // Both layouts use the same holder, which finds ivGuideImage by id in whichever layout was
        // inflated.
        if (pagerMode) {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_guide_image_pager, parent, false)
            return GuideImageViewHolder(itemView)
        }
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_guide_image, parent, false)
        return GuideImageViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: GuideImageViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The position is fixed when the row is bound, so a tap reports the index from that bind.
        holder.bind(data[position]) { item -> onClick(item, position) }
    }

    override fun getItemCount(): Int = data.size

    fun setData(items: List<String>) {
        data.apply {
            clear()
            addAll(items)
            // The whole list is swapped, so every visible row rebinds and no change animations are
            // computed.
            notifyDataSetChanged()
        }
    }

    inner class GuideImageViewHolder(itemView: View) : CViewHolder<String>(itemView) {
        /**
         * The view is found on first use rather than when the holder is built; NONE skips locking
         * for that lookup.
         */
        private val ivGuideImage: ImageView by lazy(LazyThreadSafetyMode.NONE) { of(R.id.ivGuideImage, itemView) }

        override fun bind(element: String, listener: (String) -> Unit) {
            ivGuideImage.setOnClickListener { listener(element) }
            CoreManager.imageUtils.with(context).load(element).into(ivGuideImage)
        }

        override fun inflate(itemView: View) {
        }
    }
}
