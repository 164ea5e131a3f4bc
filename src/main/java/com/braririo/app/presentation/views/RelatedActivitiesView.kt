/*
 * Renders a vertical list of related activity cards inside a FrameLayout, one card inflated per
 * LocalActivityModel passed to setData. Each card is filled with the model's name, image,
 * favourite state, promo text, prices in the current currency, rating or novelty badge, duration
 * and language, then appended to an inner LinearLayout. Clicks on a card or on its favourite icon
 * are forwarded to two callback properties that the host assigns. setDuration and the
 * Int.buildLang extension turn minutes and language codes into display text for each card.
 */
package com.braririo.app.presentation.views

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.braririo.R
import com.braririo.app.commons.currencyUtils
import com.braririo.app.commons.urlUtils
import com.braririo.core.CoreManager
import com.braririo.core.app.commons.coreCurrencyUtils
import com.braririo.core.app.commons.currency.CoreCurrenciesSymbols
import com.braririo.core.app.commons.extensions.formatRating
import com.braririo.core.app.commons.extensions.gone
import com.braririo.core.app.commons.extensions.visible
import com.braririo.core.modules.favourites.data.LocalActivityModel
import com.braririo.kosmo.of
import com.braririo.kosmo.on
import com.braririo.kosmo.string
import com.braririo.kosmo.visibilityBy
import java.util.concurrent.TimeUnit
import kotlin.math.floor
import kotlin.math.roundToInt

class RelatedActivitiesView : FrameLayout {

    /**
     * Both callbacks default to no-ops, so clicks made before the host assigns them do nothing.
     */
    var onActivityRelatedClick:((model: LocalActivityModel) -> Unit) = { _ -> }
    var onActivityRelatedFavoriteClick:((model: LocalActivityModel) -> Unit) = { _ -> }

    /**
     * Looked up lazily without synchronization, on first use in setData, after the constructor has
     * already inflated the layout that contains this id.
     */
    private val relatedActivitiesView by lazy(LazyThreadSafetyMode.NONE) { R.id.relatedActivitiesView.of<LinearLayout>(this@RelatedActivitiesView) }

    /**
     * Every constructor calls setup, so the layout is inflated whether the view is created from
     * code or from XML.
     */
    constructor(context: Context) : super(context){
        setup()
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context,attrs){
        setup()
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        setup()
    }

    private fun setup() {
        inflate(context, R.layout.view_related_activities, this)
    }

    /**
     * Replaces any previous rows, so calling it again rebuilds the list rather than appending; an
     * empty list leaves the container empty.
     */
    fun setData(data: List<LocalActivityModel>) {
        if (relatedActivitiesView.childCount > 0) {
            relatedActivitiesView.removeAllViews()
        }

        data.forEach { item ->
            val layout = inflate(context, R.layout.item_related_braririo_activity, null)
            val imgBraririoActivity: ImageView = R.id.imgBraririoActivity.on(layout)
            val imgFavoriteBraririoActivity: AppCompatImageView = R.id.imgFavoriteBraririoActivity.on(layout)
            val tvPromo: TextView = R.id.tvPromo.on(layout)
            val tvName: TextView = R.id.tvName.on(layout)
            val tvNewPrice: TextView = R.id.tvNewPrice.on(layout)
            val tvNewPriceCurrency: TextView = R.id.tvNewPriceCurrency.on(layout)
            val tvOldPrice: TextView = R.id.tvOldPrice.on(layout)
            val tvOldPriceCurrency: TextView = R.id.tvOldPriceCurrency.on(layout)
            val tvDiscount: TextView = R.id.tvDiscount.on(layout)
            val tvNovelty: TextView = R.id.tvNovelty.on(layout)
            val tvRating: TextView = R.id.tvRating.on(layout)
            val tvNumberComments: TextView = R.id.tvNumberComments.on(layout)
            val containerDuration: LinearLayout = R.id.containerDuration.on(layout)
            val tvDuration: TextView = R.id.tvDuration.on(layout)
            val containerLang: LinearLayout = R.id.containerLang.on(layout)
            val tvLangInfo: TextView = R.id.tvLangInfo.on(layout)
            val tvService: TextView = R.id.tvService.on(layout)
            val imgExtras: ImageView = R.id.imgExtras.on(layout)
            val containerDistance: ViewGroup = R.id.containerDistance.on(layout)
            val tvDistance: TextView = R.id.tvDistance.on(layout)

            // The service label is shown only when the list has at least one entry, and then
            // displays the first service's name.
            tvService.visibilityBy { !item.services.isNullOrEmpty() }
            item.services?.let {
                if(it.isNotEmpty()) {
                    tvService.text = item.services?.first()?.name
                }
            }

            tvName.text = item.name

            CoreManager.imageUtils.with(imgBraririoActivity.context)
                .load(urlUtils.getUrlImageBraririoActivity(item))
                .into(imgBraririoActivity)

            // The icon reflects the stored favourite flag only; tapping it does not change it
            // here, the callback's owner must rebind.
            if (item.isFavourite) {
                imgFavoriteBraririoActivity.setImageDrawable(
                    ContextCompat.getDrawable(
                        imgBraririoActivity.context, R.drawable.ic_favourite_on
                    )
                )
            } else {
                imgFavoriteBraririoActivity.setImageDrawable(
                    ContextCompat.getDrawable(
                        imgBraririoActivity.context, R.drawable.ic_favourite_off
                    )
                )
            }

            if (item.hasPromoText()) {
                tvPromo.text = item.promoText
                tvPromo.visibility = View.VISIBLE
            } else {
                tvPromo.visibility = View.GONE
            }

            val oldPrice =
                item.getOfficialPriceByCurrency(CoreManager.currencyUtils.getCurrentCurrencySymbol())
            val minPrice = item.getMinPriceByCurrency(CoreManager.currencyUtils.getCurrentCurrencySymbol())

            // The struck-through old price and discount appear only when an official price exists
            // and differs from the lowest price.
            if (oldPrice != 0.0 && oldPrice != minPrice){

                // Symbols are compared case-insensitively; EUR and GBP get an 11sp currency label,
                // any other symbol 9sp.
                if (coreCurrencyUtils.getCurrentCurrencySymbol().equals(CoreCurrenciesSymbols.EUR_SYMBOL.value, true) ||
                    coreCurrencyUtils.getCurrentCurrencySymbol().equals(CoreCurrenciesSymbols.GBP_SYMBOL.value, true)
                ) {
                    tvOldPriceCurrency.setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,
                        11f
                    )
                } else {
                    tvOldPriceCurrency.setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,
                        9f
                    )
                }

                val strPrice = CoreManager.priceUtils.formatPrice(oldPrice)
                tvOldPrice.visibility = View.VISIBLE
                tvOldPrice.text = strPrice
                // OR keeps the existing paint flags and adds strike-through; rows are freshly
                // inflated on each call, so the flag does not carry over between calls.
                tvOldPrice.paintFlags = tvOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                tvOldPriceCurrency.visibility = View.VISIBLE
                tvOldPriceCurrency.text = coreCurrencyUtils.getCurrentCurrencySymbol()
                tvOldPriceCurrency.paintFlags = tvOldPriceCurrency.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                tvDiscount.visibility = View.VISIBLE
                // Percentage saved relative to the old price, for example old 50 and min 40 give
                // (50 - 40) * 100 / 50 = 20, shown as "(-20%)"; 33.33 rounds to 33.
                val discount = (oldPrice - minPrice) * 100 / oldPrice
                tvDiscount.text = "(-${discount.roundToInt()}%)"

            } else {
                tvOldPrice.visibility = View.GONE
                tvOldPriceCurrency.visibility = View.GONE
                tvDiscount.visibility = View.GONE
            }

            val newPrice =
                item.getMinPriceByCurrency(CoreManager.currencyUtils.getCurrentCurrencySymbol())

            // A minimum price of zero or below is shown as the free string with the currency label
            // hidden.
            if (newPrice > 0) {

                if (coreCurrencyUtils.getCurrentCurrencySymbol().equals(CoreCurrenciesSymbols.EUR_SYMBOL.value, true) ||
                    coreCurrencyUtils.getCurrentCurrencySymbol().equals(CoreCurrenciesSymbols.GBP_SYMBOL.value, true)
                ) {
                    tvNewPriceCurrency.setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,
                        18f
                    )
                } else {
                    tvNewPriceCurrency.setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,
                        11f
                    )
                }

                tvNewPrice.text = CoreManager.priceUtils.formatPrice(newPrice)
                tvNewPriceCurrency.visibility = View.VISIBLE
                tvNewPriceCurrency.text = currencyUtils.getCurrentCurrencySymbol()

            } else {
                tvNewPrice.setText(R.string.free)
                tvNewPriceCurrency.visibility = View.GONE
            }

            // Few reviews and no high rating yet: show as novelty
            if (item.numReviews < 4 && !(item.rating >= 8)) {
                tvNovelty.visibility = View.VISIBLE
                tvRating.visibility = View.GONE
                tvNumberComments.visibility = View.GONE

            } else {
                tvNovelty.visibility = View.GONE
                val rating = item.rating.formatRating() + " / 10"
                tvRating.text = rating
                tvRating.visibility = View.VISIBLE
                tvNumberComments.visibility = View.VISIBLE

                // The review count is both the plural selector and the format argument.
                tvNumberComments.text = tvNumberComments.resources.getQuantityString(
                    R.plurals.reviews,
                    item.numReviews, item.numReviews
                )
            }

            setDuration(containerDuration, tvDuration, item.duration)
            val langService = item.langId.buildLang()
            // The language row is hidden when buildLang returns an empty string, i.e. for unmapped
            // codes.
            containerLang.visibilityBy { langService.isNotEmpty() }
            tvLangInfo.text = langService

            relatedActivitiesView.addView(layout)

            // The item is forwarded only when the clicked view is an AppCompatImageView, which
            // holds here because the view was typed that way above.
            imgFavoriteBraririoActivity.setOnClickListener {
                when (it) {
                    is AppCompatImageView -> {
                        onActivityRelatedFavoriteClick(item)
                    }
                }
            }

            layout.setOnClickListener {
                onActivityRelatedClick(item)
            }

        }

    }

    /**
     * Inside with(tvDuration), text and context refer to the TextView; a duration of zero,
     * negative or NaN fails takeIf and hides the container.
     */
    fun setDuration(containerDuration: ViewGroup, tvDuration: TextView, duration: Float) = with(tvDuration) {
        duration.takeIf { it > 0 }?.let { dur ->
            containerDuration.visible()
            // duration is given in minutes
            val dayTime = TimeUnit.MINUTES.toDays(dur.toLong())
            val time: Float
            val durationStr: Int
            if(dayTime > 0L){
                time = dayTime.toFloat()
                durationStr = R.string.time_in_days_without_decimals
            } else {
                // Below one day the value becomes hours: 120 minutes gives 2.0, matching floor and
                // using the whole-hours string, while 90 minutes gives 1.5 and the decimal string.
                time = dur/60f
                durationStr = if(time.toDouble() == floor(time.toDouble())){
                    R.string.time_in_hours_without_decimals
                } else {
                    R.string.time_in_hours_with_decimals
                }

            }
            // The chosen resource receives the Float value as its format argument.
            text = context.getString(durationStr, time)
        } ?: containerDuration.gone()
    }
}

/**
 * 1 y 10-19 español
 * 20 y 100-109 inglés
 * 200-209 portugués
 * 300-309 francés
 * 400-409 italiano
 */
fun Int.buildLang(): String {
    // Maps a numeric language code to a localized language name, for example 105 gives English;
    // any code outside the listed ranges, such as 210, yields an empty string.
    return when(this){
        1,in 10..19 -> R.string.spanish.string()
        20, in 100..109 -> R.string.english.string()
        in 200..209 -> R.string.portuguese.string()
        in 300..309 -> R.string.frances.string()
        in 400..409 -> R.string.italian.string()
        else -> ""
    }
}
