package com.braririo.core.modules.user.data.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The signed-in user.
 */
@Entity(tableName = "users")
data class CoreUserModel(@PrimaryKey val email: String)
