/*
 * Room entity pairing a game pid with a unit multiplier; the campaign field is @Ignore and not
 * stored.
 */
package com.brinetia.common.model.models.game

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Ignore

@Keep
@Entity
data class GameToUpdateMixlist(
    val pid : String?,
    val unitMultiplier : Double,
    @Ignore val campaign : Any?
)
