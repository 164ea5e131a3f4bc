/*
 * An auth token row keyed by the token string itself; expiresIn is a zone-less Joda LocalDateTime
 * and may be null.
 */
package com.braririo.core.modules.location_activity.data.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import org.joda.time.LocalDateTime

@Entity(tableName = "auth_tokens")
data class CoreAuthTokenModel(
    @PrimaryKey val token: String,
    val expiresIn: LocalDateTime?
)
