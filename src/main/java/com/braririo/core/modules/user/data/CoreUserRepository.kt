package com.braririo.core.modules.user.data

import androidx.room.Dao
import androidx.room.Query
import com.braririo.core.app.commons.coreDatabase
import com.braririo.core.modules.user.data.models.CoreUserModel

@Dao
interface CoreUserDao {
    @Query("SELECT * FROM users LIMIT 1")
    fun getUser(): CoreUserModel?
}

class CoreUserRepository {
    /**
     * The signed-in user, or null when nobody is; blocking, so off the main thread.
     */
    fun getUserBackground(): CoreUserModel? = coreDatabase.getUserDao().getUser()
}
