/*
 * Request and response bodies for a payment from a device wallet, written and read by Gson under
 * the names given in SerializedName. The request nests an amount and a payment method, and every
 * response field defaults to null because any of them may be absent.
 */
package com.braririo.core.modules.device_pay.data.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

enum class PaymentTypes(val value: String) {
    /**
     * The value is the string form of the payment method type.
     */
    GOOGLE_PAY("paywithgoogle"),
}

/**
 * An amount in minor units (cents).
 */
data class AdyenAmountModel(
    @SerializedName("value") @Expose val value: Int,
    @SerializedName("currency") @Expose val currency: String
)

/**
 * The dot in the payWithGoogleToken key is part of the name, not nesting: Gson writes one flat
 * field under that full key.
 */
data class AdyenPaymentMethodModel(
    @SerializedName("type") @Expose val type: String,
    @SerializedName("paywithgoogle.token") @Expose val payWithGoogleToken: String
)

data class PaymentFromDevicePayToAdyenRequestModel(
    @SerializedName("merchantReference") @Expose val merchantReference: String,
    @SerializedName("amount") @Expose val amount: AdyenAmountModel,
    @SerializedName("paymentMethod") @Expose val paymentMethod: AdyenPaymentMethodModel,
    @SerializedName("merchantAccount") @Expose val merchantAccount: String
)

data class PaymentFromDevicePayToAdyenResponseModel(
    @SerializedName("resultCode") @Expose val resultCode: String? = null,
    @SerializedName("refusalReason") @Expose val refusalReason: String? = null,
    @SerializedName("pspReference") @Expose val pspReference: String? = null,
    @SerializedName("merchantReference") @Expose val merchantReference: String? = null
)
