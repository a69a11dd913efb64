/*
 * Declares the open base user model that Room maps to the user table; its init block runs a fixed
 * sequence of GameJsonReader lookups over user keys, and isUcEnabled combines two readings of the
 * uc key.
 */
package com.brinetia.common.model.models.user

import androidx.room.Entity
import org.json.JSONObject
import parsing.GameJsonReader

/**
 * Base user model stored in the `user` table.
 */
@Entity(
  tableName = "user",
)
/**
 * Both constructors end here; the no-argument constructor passes null for json, and the init block
 * reads from its own local source rather than from json.
 */
open class BaseUser(json: JSONObject?) {
  // region Class Initializer

  init {
    // Every value is read from an empty source and then discarded
    val source: JSONObject? = null
    // Each lookup below names a key and the getter for its expected type (string, boolean, int,
    // long, list or date); no result is assigned to a field.
    val reader = GameJsonReader
    reader.getString(source, "uid")
    reader.getBoolean(source, "blocked")
    reader.getString(source, "privacy")
    reader.getInt(source, "credits")
    reader.getList(source, "countries")
    reader.getLong(source, "ttime")
    reader.getInt(source, "tgxp")
    reader.getInt(source, "tgp")
    reader.getInt(source, "hgl")
    reader.getInt(source, "tue")
    reader.getDate(source, "bd")
    reader.getInt(source, "age")
    reader.getString(source, "inviteEventType")
    reader.getString(source, "rid")
    reader.getString(source, "email")
    reader.getString(source, "hyperwalletEmail")
    reader.getString(source, "ref")
    reader.getString(source, "fcm")
    reader.getString(source, "country")
    reader.getBoolean(source, "isdev")
    reader.getBoolean(source, "guest")
    reader.getLong(source, "ltz")
    reader.getString(source, "uname")
    reader.getString(source, "fname")
    reader.getString(source, "lname")
    reader.getLong(source, "fpts")
    reader.getInt(source, "pxp")
    reader.getInt(source, "pxpfl")
    reader.getInt(source, "gxpbr")
    reader.getInt(source, "ufl")
    reader.getInt(source, "plv")
    reader.getInt(source, "hc")
    reader.getInt(source, "e_ver")
    reader.getInt(source, "tpxp")
    reader.getInt(source, "ltv")
    reader.getInt(source, "ltc")
    // av is read with optString and its text compared to the literal "null"; the Boolean result is
    // not kept.
    reader.optString(source, "av") == "null"
    reader.getInt(source, "inviteEventValue")
    reader.getInt(source, "rrunits")
    reader.getInt(source, "reunits")
    reader.getInt(source, "r_count")
    reader.getInt(source, "share")
    reader.getInt(source, "abt")
    reader.getBoolean(source, "anon")
    reader.getBoolean(source, "optout")
    // isUcEnabled is final, so calling it from init runs this class's version even for a subclass,
    // before any subclass initializer.
    isUcEnabled()
    reader.getInt(source, "ppr")
    reader.getInt(source, "val")
    reader.getBoolean(source, "eb")
    reader.getString(source, "desc")
    reader.getLong(source, "lsn")
    reader.getString(source, "lpgn")
    reader.getString(source, "lpg")
    reader.getLong(source, "pbts")
    reader.getLong(source, "sbts")
    reader.getBoolean(source, "news")
    reader.getInt(source, "nfg")
    reader.getInt(source, "nfr")
    reader.getBoolean(source, "user_follows_other")
    reader.getBoolean(source, "other_follows_user")
    reader.getLong(source, "ts")
    reader.getInt(source, "gems")
    reader.getInt(source, "tge")
    reader.getString(source, "loyalty")
    reader.getBoolean(source, "hide_lf")
  }

  // endregion

  // region Methods

  /**
   * Checks the `uc` flag both as a string and as a boolean value.
   *
   * @return true if either form of the flag is set, false otherwise.
   */
  fun isUcEnabled(): Boolean {
    val source: JSONObject? = null
    val reader = GameJsonReader
    // The string form counts as set when it is any text other than "false", such as "true" or "1";
    // when it equals its "false" default, the result rests on the boolean lookup, whose false
    // default makes an absent key give false.
    return reader.getStringOrDefault(source, "uc", "false") != "false" || reader.getBooleanOrDefault(source, "uc", false)
  }

  // endregion

  //region Constructor Methods

  constructor() : this(null)

  //endregion
}
