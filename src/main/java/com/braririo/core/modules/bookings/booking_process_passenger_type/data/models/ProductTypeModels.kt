/*
 * Gson models for a product-type catalogue: id and name pairs, a price per product type and ticket
 * type pair, and a price per product type alone. Every parameter has a default, so Kotlin adds a
 * no-argument constructor, and JSON fields that are missing stay 0, 0.0 or null.
 */
package com.braririo.core.modules.bookings.booking_process_passenger_type.data.models

import com.braririo.core.app.data.models.CoreBaseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ProductTypeModel(
    @SerializedName("id") @Expose val id: Int = 0,
    @SerializedName("name") @Expose val name: String? = null
) : CoreBaseModel()

data class TicketTypeModel(
    @SerializedName("id") @Expose val id: Int = 0,
    @SerializedName("name") @Expose val name: String? = null
) : CoreBaseModel()

data class PricesProductTypeModel(
    @SerializedName("productTypeId") @Expose val productTypeId: Int = 0,
    @SerializedName("ticketTypeId") @Expose val ticketTypeId: Int = 0,
    @SerializedName("price") @Expose val price: Double = 0.0
) : CoreBaseModel()

data class SingleSupplementsProductTypeModel(
    @SerializedName("productTypeId") @Expose val productTypeId: Int = 0,
    @SerializedName("price") @Expose val price: Double = 0.0
) : CoreBaseModel()
