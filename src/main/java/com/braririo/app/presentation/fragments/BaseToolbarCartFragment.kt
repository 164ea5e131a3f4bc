package com.braririo.app.presentation.fragments

import android.view.View
import android.view.ViewGroup
import com.braririo.R
import com.braririo.app.presentation.tooltip.DarkYellowTooltipImpl
import com.braririo.app.presentation.tooltip.base.Tooltip
import com.braririo.core.app.presentation.fragments.CoreBaseFragment

/**
 * A fragment whose toolbar has a cart badge.
 */
abstract class BaseToolbarCartFragment : CoreBaseFragment()

/**
 * Tells the user the cart is empty, under the cart badge.
 */
fun BaseToolbarCartFragment.showTooltipEmptyCart(container: ViewGroup, anchor: View) =
    DarkYellowTooltipImpl(requireContext()).show(
        rootView = container,
        anchor = anchor,
        anchorType = Tooltip.AnchorType.BOTTOM,
        text = R.string.tooltip_empty_cart,
        icon = R.drawable.ic_cart
    )
