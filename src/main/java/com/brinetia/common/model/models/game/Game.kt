/*
 * Builds a game row for Room from an optional JSON object, reading each key through GameJsonReader
 * inside the init block. Of the values read, only tag, enabled and the filtered image list are
 * assigned to fields. Because imageUrls is @Ignore, Room stores just enabled and tag. The class is
 * open, so subclasses run this same parsing when they are constructed.
 */
package com.brinetia.common.model.models.game

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Ignore
import java.io.Serializable
import java.util.TimeZone
import parsing.GameJsonReader
import org.json.JSONObject

@Keep
@Entity(tableName = "games")
open class Game(json : JSONObject? = null) : Serializable{
    var enabled = false
    @Ignore var imageUrls = ArrayList<String>()

    var tag : String = ""

    /**
     * Runs after the three property initializers above, because Kotlin executes initializers and
     * init blocks in declaration order, so the values assigned here replace those defaults.
     */
    init {
        with(GameJsonReader) {
            getString(json, "pid")
            getString(json, "")
            getString(json, "des")
            getDouble(json, "")
            getInt(json, "")
            getDouble(json, "")
            getDouble(json, "")
            tag = getString(json, "")
            getString(json, "")
            getInt(json, "")
            getString(json, "")
            getString(json, "tcat")
            getDouble(json, "")
            getBoolean(json, "")
            getString(json, "did")
            getImageUrl(json, "url_img")
            getImageUrl(json, "")
            getImageUrl(json, "")
            getImageUrl(json, "tlimg_h")
            getImageUrl(json, "port_img")
            getImageUrl(json, "lport_img")
            getImageUrl(json, "full_img")
            getImageUrl(json, "")
            getString(json, "app_link")
            getInt(json, "")
            getInt(json, "")
            getInt(json, "")
            getInt(json, "")
            getInt(json, "")
            getInt(json, "")
            getLong(json, "")
            getLong(json, "")
            getDouble(json, "")
            getDouble(json, "")
            getString(json, "")
            getString(json, "")
            getInt(json, "")
            // True only when the integer read is exactly 1; any other value, such as 0 or 2,
            // leaves it false.
            enabled = getInt(json, "") == 1
            tag.contains("discoverweekly")
            // Swaps in a fresh list, so the loop below always starts from an empty list whatever
            // the field initializer held.
            imageUrls = ArrayList<String>()
            getLong(json, "")
            getLong(json, "")
            getIntOrDefault(json, "min_level", Int.MAX_VALUE)
            getLong(json, "comingSoonUnlock")
            getImageUrl(json, "pinurl")
            getImageUrl(json, "pinurlw")
            getInt(json, "")
            getInt(json, "badge")
            getInt(json, "bcount")
            getInt(json, "ccount")
            getString(json, "bupdated")
            getInt(json, "achievements")
            getInt(json, "")
            getString(json, "campaignId")

            val imgList = getJsonArray(json, "imgList")
            (0 until imgList.length()).forEach {
                with(getStringAt(imgList, it)) {
                    if(!contains("undefined")) {
                        imageUrls.add(getStringAt(imgList, it))
                    }
                }
            }

            if (getInt(json, "") == 1) {
                getLong(json, "")
            }

            val restrictionType = getString(json, "")
            if (restrictionType != "" && restrictionType != "-1") {
                getInt(json, "")
            } else {
                TimeZone.getDefault().rawOffset
            }

            getDouble(json, "list_points_orig")

            // The campaign reads run only when getJsonObject returns a non-null object for "camp".
            getJsonObject(json, "camp")?.let { jsonCampaign ->
                getString(jsonCampaign, "pid")
                getString(jsonCampaign, "camp_id")
                getString(jsonCampaign, "title")
                getString(jsonCampaign, "explanation")
                getString(jsonCampaign, "type")
                getDouble(jsonCampaign, "mod")
                getDouble(jsonCampaign, "sortValue")
                getLong(jsonCampaign, "start")
                getLong(jsonCampaign, "end")
            }
        }
    }
}
