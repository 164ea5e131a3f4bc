/*
 * Builds a payment request from an amount, currency, token and payment type, and exposes the
 * repository's answer to it. setPaymentRequest assembles the model from a generated reference, a
 * minor-unit amount, a payment method and the merchant account string resource, then posts it to a
 * LiveData. paymentResponse switchMaps each new request to repository.payWithDevice, so observers
 * follow the result of the latest request.
 */
package com.braririo.core.modules.device_pay.domain

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.braririo.core.R
import com.braririo.core.app.domain.models.CoreResource
import com.braririo.core.app.domain.view_models.CoreBaseKtViewModel
import com.braririo.core.modules.device_pay.data.CoreAbsDevicePayRepository
import com.braririo.core.modules.device_pay.data.DevicePayRepositoryImpl
import com.braririo.core.modules.device_pay.data.api.AdyenAmountModel
import com.braririo.core.modules.device_pay.data.api.AdyenPaymentMethodModel
import com.braririo.core.modules.device_pay.data.api.PaymentFromDevicePayToAdyenRequestModel
import com.braririo.core.modules.device_pay.data.api.PaymentFromDevicePayToAdyenResponseModel
import com.braririo.core.modules.device_pay.data.api.PaymentTypes
import com.braririo.kosmo.string

import kotlin.random.Random

class PayWithDevicePayViewModel : CoreBaseKtViewModel() {
    private val repository: CoreAbsDevicePayRepository = DevicePayRepositoryImpl()

    private var paymentRequest = MutableLiveData<PaymentFromDevicePayToAdyenRequestModel>()

    val paymentResponse: LiveData<CoreResource<PaymentFromDevicePayToAdyenResponseModel>> =
        Transformations.switchMap(paymentRequest) {
            repository.payWithDevice(it)
        }

    fun setPaymentRequest(amount: Double, currency: String, token: String, paymentType: PaymentTypes) {
        paymentRequest.value = PaymentFromDevicePayToAdyenRequestModel(
            merchantReference = "200428" + generateRandomReference(),
            amount = transformAmount(amount, currency),
            paymentMethod = buildPaymentMethod(paymentType, token),
            merchantAccount = string(R.string.adyen_merchant_account),
        )
    }

    private fun generateRandomReference(): String {
        val source = 'a'..'z'
        // Each of the ten draws picks an index from 0 to 25, because the upper bound
        // source.count() is exclusive. elementAt maps that index to a letter: 0 gives 'a' and 25
        // gives 'z'.
        return (1..10)
            .map { Random.nextInt(0, source.count()) }
            .map { source.elementAt(it) }
            .joinToString("")
    }

    // Amount in minor units (cents)
    private fun transformAmount(amount: Double, currency: String): AdyenAmountModel {

        // Every currency, EUR or not, is scaled by 100 and rounded rather than truncated. For
        // example, 19.99 * 100 evaluates to 1998.999..., which rounds to 1999 where truncation
        // would give 1998. The Long from Math.round is then narrowed to Int.
        return when (currency) {
            "EUR" -> AdyenAmountModel(Math.round(amount * 100).toInt(), currency)
            else -> AdyenAmountModel(Math.round(amount * 100).toInt(), currency)
        }
    }

    /**
     * Whatever paymentType is chosen, the token is placed in payWithGoogleToken, and only the type
     * field comes from paymentType.value.
     */
    private fun buildPaymentMethod(paymentType: PaymentTypes, token: String): AdyenPaymentMethodModel = AdyenPaymentMethodModel(
        type = paymentType.value,
        payWithGoogleToken = token
    )
}
