/*
 * Room row for a welcome bonus; only credits and type become columns, and the three @Ignore fields
 * live in memory only.
 */
package com.brinetia.common.model.models.bonus

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Ignore
import java.io.Serializable

@Keep
@Entity(tableName = "welcomeBonus")
data class WelcomeBonus(
    @Ignore val hostApp: Any?,
    @Ignore val hostAppTitle: Any?,
    val credits : Int,
    @Ignore val imageUrl : Any?,
    val type : String?): Serializable
