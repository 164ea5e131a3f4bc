/*
 * Maps the booking-prices JSON into lists of product, ticket, price and supplement models plus
 * seat and people counts. Some JSON keys differ from the property names: activityType, minPaxes
 * and maxPaxes. isValid lets the adapter decide whether a body really was a price reply.
 */
package com.braririo.core.modules.bookings.booking_process_passenger_type.data.models

import com.braririo.core.app.data.models.CoreBaseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BookingPricesResponseModel(
    @SerializedName("productTypes")
    @Expose
    val productTypes: List<ProductTypeModel>,
    @SerializedName("ticketTypes")
    @Expose
    val ticketTypes: List<TicketTypeModel>,
    @SerializedName("prices")
    @Expose
    val prices: List<PricesProductTypeModel>,
    @SerializedName("singleSupplements")
    @Expose
    val singleSupplements: List<SingleSupplementsProductTypeModel>,
    @SerializedName("seats")
    @Expose
    val seats: Int,
    @SerializedName("activityType")
    @Expose
    val individualOrGroup: Int,
    @SerializedName("minPaxes")
    @Expose
    val minPeople: Int,
    @SerializedName("maxPaxes")
    @Expose
    val maxPeople: Int

) : CoreBaseModel() {
    /**
     * True if any list has entries, or if seats or maxPeople is positive. minPeople and
     * individualOrGroup are not checked, so empty lists with seats 0, maxPeople 0 and minPeople 2
     * give false.
     */
    fun isValid(): Boolean = productTypes.isNotEmpty()
            || ticketTypes.isNotEmpty()
            || prices.isNotEmpty()
            || singleSupplements.isNotEmpty()
            || seats>0
            || maxPeople>0
}
