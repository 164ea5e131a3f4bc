package com.braririo.core.modules.auth.data.db

import androidx.lifecycle.LiveData
import com.braririo.core.modules.location_activity.data.models.CoreAuthTokenModel

/**
 * Implemented by the hand-written AuthTokenDao_Impl, which CoreDatabase hands out.
 */
interface AuthTokenDao {
    fun insertToken(token: CoreAuthTokenModel)
    fun getAuthToken(): LiveData<CoreAuthTokenModel>
    fun getAuthTokenBackground(): CoreAuthTokenModel?
    suspend fun getAuthTokenSuspend(): CoreAuthTokenModel?
}
