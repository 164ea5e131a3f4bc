/*
 * Builds CoreBookingPricesParentResponse from one JSON element. It first tries the success shape
 * and falls back to the error shape when that attempt fails. Both parses go through
 * CoreManager.gson, not the passed context.
 */
package com.braririo.core.modules.bookings.booking_process_passenger_type.data.api.models

import com.braririo.core.CoreManager
import com.braririo.core.app.data.models.CoreErrorResponseModel
import com.braririo.core.modules.bookings.booking_process_passenger_type.data.models.BookingPricesResponseModel
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

class CoreBookingPricesResponseGsonAdapter : JsonDeserializer<CoreBookingPricesParentResponse> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CoreBookingPricesParentResponse {
        var bookingPrices : BookingPricesResponseModel? = null
        var errorResponse : CoreErrorResponseModel? = null

        //BookingPrices

        try {
            // Any exception here, from parsing or from the isValid check below, sends control to
            // the catch, which parses the same element again as an error model.
            bookingPrices = CoreManager.gson.fromJson<BookingPricesResponseModel>(
                json,
                object : TypeToken<BookingPricesResponseModel>() {}.type
            ).let {
                if (!it.isValid()) {
                    throw Exception()
                } else {
                    it
                }
            }
        } catch (e:Exception){
            //ErrorResponse
            errorResponse = CoreManager.gson.fromJson(json,
                object : TypeToken<CoreErrorResponseModel>() {}.type
            )
        }


        // A valid prices model leaves errorResponse null. An error thrown while parsing the error
        // model escapes deserialize.
        return CoreBookingPricesParentResponse(bookingPrices = bookingPrices, errorResponse = errorResponse)
    }
}
