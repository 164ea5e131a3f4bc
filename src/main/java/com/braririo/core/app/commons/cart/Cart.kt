package com.braririo.core.app.commons.cart

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.braririo.core.CoreManager

/**
 * Sets up a cart badge: viewContainer inside targetView, with the cart icon imgCart and the count
 * tvTotal, which shows only when the cart holds products. An empty cart takes the "transparent"
 * resources (container viewTransparent, count colour tvTotalTransparent, icon tint
 * imgTransparentPlain); a cart with products, or any cart with forceWhite, the "plain" ones
 * (container viewPlain tinted viewPlainTint, count colour tvTotalPlain, icon tint imgPlainTint).
 * viewTransparentPlain, imgTransparent, tvTotalTransparentPlain and tvTotalTransparentTransparent
 * are for a toolbar that turns white, which these screens do not switch. A tap hands the count to
 * onClick.
 */
@Suppress("UNUSED_PARAMETER")
fun prepareCart(
    targetView: View,
    fragment: Fragment,
    viewContainer: Int,
    imgCart: Int,
    tvTotal: Int,
    viewTransparent: Int,
    viewPlain: Int,
    viewPlainTint: Int,
    tvTotalTransparent: Int,
    tvTotalPlain: Int,
    imgPlainTint: Int,
    viewTransparentPlain: Int,
    imgTransparent: Int,
    tvTotalTransparentPlain: Int,
    tvTotalTransparentTransparent: Int,
    imgTransparentPlain: Int,
    forceWhite: Boolean,
    onClick: (count: Int) -> Unit
) {
    val container = (if (targetView.id == viewContainer) targetView else targetView.findViewById(viewContainer)) ?: return
    val color = { id: Int -> ContextCompat.getColor(fragment.requireContext(), id) }
    val count = CoreManager.sharedPreferences.getCartCount()
    val plain = count > 0 || forceWhite
    container.setBackgroundResource(if (plain) viewPlain else viewTransparent)
    if (plain) container.backgroundTintList = ColorStateList.valueOf(color(viewPlainTint))
    container.findViewById<TextView>(tvTotal)?.apply {
        text = count.toString()
        visibility = if (count > 0) View.VISIBLE else View.GONE
        setTextColor(color(if (plain) tvTotalPlain else tvTotalTransparent))
    }
    container.findViewById<ImageView>(imgCart)?.setColorFilter(color(if (plain) imgPlainTint else imgTransparentPlain))
    container.setOnClickListener { onClick(count) }
}

fun prepareCart(
    targetView: Fragment,
    viewContainer: Int,
    imgCart: Int,
    tvTotal: Int,
    viewTransparent: Int,
    viewPlain: Int,
    viewPlainTint: Int,
    tvTotalTransparent: Int,
    tvTotalPlain: Int,
    imgPlainTint: Int,
    viewTransparentPlain: Int,
    imgTransparent: Int,
    tvTotalTransparentPlain: Int,
    tvTotalTransparentTransparent: Int,
    imgTransparentPlain: Int,
    forceWhite: Boolean,
    onClick: (count: Int) -> Unit
) = prepareCart(
    targetView.requireView(), targetView, viewContainer, imgCart, tvTotal, viewTransparent, viewPlain, viewPlainTint,
    tvTotalTransparent, tvTotalPlain, imgPlainTint, viewTransparentPlain, imgTransparent, tvTotalTransparentPlain,
    tvTotalTransparentTransparent, imgTransparentPlain, forceWhite, onClick
)
