package com.brinetia.hex.model.models

import com.brinetia.common.model.models.user.BaseUser
import org.json.JSONObject

/** The app's user. */
class User(json: JSONObject? = null) : BaseUser(json)
