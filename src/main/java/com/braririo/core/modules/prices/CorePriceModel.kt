/*
 * A Gson model whose nine amounts stay 0.0 when the JSON lacks their key. When embedded in Room,
 * each field becomes a column named with the prefix, e.g. minPrice_gbp.
 */
package com.braririo.core.modules.prices

import com.braririo.core.app.data.models.CoreBaseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One amount per currency the app sells in.
 */
class CorePriceModel : CoreBaseModel() {
    @Expose @SerializedName("eur") var eur = 0.0
    @Expose @SerializedName("usd") var usd = 0.0
    @Expose @SerializedName("gbp") var gbp = 0.0
    @Expose @SerializedName("brl") var brl = 0.0
    @Expose @SerializedName("mxn") var mxn = 0.0
    @Expose @SerializedName("ars") var ars = 0.0
    @Expose @SerializedName("cop") var cop = 0.0
    @Expose @SerializedName("clp") var clp = 0.0
    @Expose @SerializedName("pen") var pen = 0.0

}
