/*
 * Turns one payment POST into a LiveData that shows loading first and then a single result. The
 * mediator listens to the API call's LiveData only until the first response arrives, so any later
 * emissions from that call are ignored.
 */
package com.braririo.core.modules.device_pay.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.braririo.core.app.commons.coreApiApp
import com.braririo.core.app.data.api.responses.ApiEmptyResponse
import com.braririo.core.app.data.api.responses.ApiErrorResponse
import com.braririo.core.app.data.api.responses.ApiSuccessResponse
import com.braririo.core.app.domain.models.CoreResource
import com.braririo.core.modules.device_pay.data.api.PaymentFromDevicePayToAdyenRequestModel
import com.braririo.core.modules.device_pay.data.api.PaymentFromDevicePayToAdyenResponseModel

abstract class CoreAbsDevicePayRepository {
    abstract fun payWithDevice(request: PaymentFromDevicePayToAdyenRequestModel): LiveData<CoreResource<PaymentFromDevicePayToAdyenResponseModel>>
}

/**
 * Posts the payment to the payment endpoint: loading, then the server's answer or an error.
 */
class DevicePayRepositoryImpl : CoreAbsDevicePayRepository() {

    override fun payWithDevice(request: PaymentFromDevicePayToAdyenRequestModel) =
        MediatorLiveData<CoreResource<PaymentFromDevicePayToAdyenResponseModel>>().apply {
            value = CoreResource.loading()
            val call = coreApiApp.payWithDevice(request)
            addSource(call) { response ->
                removeSource(call)
                // An empty body counts as success with null data, so observers must expect a null
                // payload on success; an error keeps only the server's message.
                value = when (response) {
                    is ApiSuccessResponse -> CoreResource.success(response.body)
                    is ApiEmptyResponse -> CoreResource.success(null)
                    is ApiErrorResponse -> CoreResource.error(response.errorMessage)
                }
            }
        }
}
