/*
 * Carries a parsed booking-prices reply. CoreBookingPricesResponseGsonAdapter fills the prices
 * part when the body reads as valid prices, and otherwise fills the error part. Both parts default
 * to null.
 */
package com.braririo.core.modules.bookings.booking_process_passenger_type.data.api.models

import com.braririo.core.app.data.models.CoreBaseModel
import com.braririo.core.app.data.models.CoreErrorResponseModel
import com.braririo.core.modules.bookings.booking_process_passenger_type.data.models.BookingPricesResponseModel
import com.braririo.kosmo.isNotNull
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CoreBookingPricesParentResponse(
    @SerializedName("bookingPrinces")
    @Expose
    val bookingPrices: BookingPricesResponseModel? = null,
    @SerializedName("errorResponse")
    @Expose
    val errorResponse: CoreErrorResponseModel? = null
) : CoreBaseModel() {

    /**
     * True only when an error model is present and that model itself reports errors, so a reply
     * holding only prices yields false.
     */
    fun hasErrors(): Boolean = errorResponse != null && errorResponse.isNotNull() && errorResponse.hasErrors()

}
