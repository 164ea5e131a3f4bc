/*
 * Declares the endpoints of the apps API and hands out one shared Retrofit client for them through
 * CoreApi. The destinations list exists in two forms: a suspend call, and a LiveData-wrapped call
 * whose outcome arrives as an ApiResponse. Device payments are posted as a JSON body.
 */
package com.braririo.core.app.data.api

import androidx.lifecycle.LiveData
import com.braririo.core.CoreManager
import com.braririo.core.app.commons.url.CoreUrls
import com.braririo.core.app.data.api.responses.ApiResponse
import com.braririo.core.modules.destinations.data.api.models.DestinationsResponseModel
import com.braririo.core.modules.device_pay.data.api.PaymentFromDevicePayToAdyenRequestModel
import com.braririo.core.modules.device_pay.data.api.PaymentFromDevicePayToAdyenResponseModel
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The apps API, under CoreUrls.BASE_API_APPS_URL.
 */
interface CoreApiApp {

    @GET("destinations")
    suspend fun getDestinations(@Query("lang") language: String): DestinationsResponseModel

    /**
     * Same endpoint as getDestinations. LiveDataCallAdapterFactory wraps it, and the request is
     * sent only when the LiveData gains an active observer.
     */
    @GET("destinations")
    fun getDestinationsOld(@Query("lang") language: String): LiveData<ApiResponse<DestinationsResponseModel>>

    @POST("payments")
    fun payWithDevice(@Body request: PaymentFromDevicePayToAdyenRequestModel): LiveData<ApiResponse<PaymentFromDevicePayToAdyenResponseModel>>
}

object CoreApi {
    /**
     * Built on first use, so CoreManager.gson and the base URL must be ready by then. Retrofit
     * requires the base URL to end with "/".
     */
    private val service: CoreApiApp by lazy {
        Retrofit.Builder()
            .baseUrl(CoreUrls.BASE_API_APPS_URL.value)
            .addConverterFactory(GsonConverterFactory.create(CoreManager.gson))
            .addCallAdapterFactory(LiveDataCallAdapterFactory())
            .build()
            .create(CoreApiApp::class.java)
    }

    fun getCoreApiApp(): CoreApiApp = service
}
