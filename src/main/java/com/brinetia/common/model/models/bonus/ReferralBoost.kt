/*
 * Room table row for a referral boost: event id, start and end times, sort value, inviter and
 * invitee payouts, and invite type and value.
 */
package com.brinetia.common.model.models.bonus

import androidx.annotation.Keep
import androidx.room.Entity
import java.io.Serializable

@Keep
@Entity(tableName = "referralBoost")
data class ReferralBoost(
    val eventId : String?,
    val start : Long,
    val end : Long,
    val sortValue : Float,
    val inviterPayout : Int,
    val inviteePayout : Int,
    val inviteType : String?,
    val inviteValue : Int
) : Serializable
