/*
 * Checks model parsing and defaults through public behaviour: Game's image list, User's uc switch,
 * the network error descriptor, the time helpers and GameJsonReader's fallbacks. Each test builds
 * its input in place and shares no state with the others.
 */
package model

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.brinetia.common.model.models.game.Game
import com.brinetia.hex.model.models.User
import errors.ErrorCodes
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import parsing.GameJsonReader
import time.TimeUtils

/** Jobs 10, 11, 12 and 15, and the defaults of the reader that the models rest on. */
@RunWith(AndroidJUnit4::class)
class ModelsTest {
  @Test fun gameKeepsTheImagesWithoutUndefinedInOrder() {
    val game = Game(JSONObject().put("imgList", JSONArray(listOf("a.png", "undefined.png", "b.png"))))
    assertEquals(listOf("a.png", "b.png"), game.imageUrls)
    assertEquals(false, game.enabled)
    assertEquals("", game.tag)
    assertEquals(emptyList<String>(), Game(null).imageUrls)
  }

  @Test fun userBuildsFromJsonOrNothingWithUcOff() {
    assertEquals(false, User(JSONObject().put("uc", true)).isUcEnabled())
    assertEquals(false, User().isUcEnabled())
  }

  @Test fun networkErrorHasItsNameMessageAndCode() {
    val network = ErrorCodes.NETWORK
    assertEquals("Network", network.name)
    // message is a string resource id, so its text is resolved through the application context.
    assertEquals("Check your connection and try again.", ApplicationProvider.getApplicationContext<android.content.Context>().getString(network.message))
    assertEquals(1400, network.code)
  }

  @Test fun timeHelpers() {
    assertEquals(5_000L, TimeUtils.secondsToMillis(5))
    assertEquals(600_000L, TimeUtils.tenMinutesMillis())
  }

  @Test fun readerGivesDefaultsForANullSourceAMissingKeyOrAWrongType() {
    // n holds text where numbers and booleans are read, s holds a JSON null, and o holds a number
    // where an array or object is read.
    val json = JSONObject().put("n", "abc").put("s", JSONObject.NULL).put("o", 3)
    // The null source and the real object must give the same defaults.
    for (source in listOf(null, json)) {
      assertEquals(0, GameJsonReader.getInt(source, "n"))
      assertEquals(9, GameJsonReader.getIntOrDefault(source, "missing", 9))
      // getString treats a JSON null like a missing key, so s reads as empty text.
      assertEquals("", GameJsonReader.getString(source, "s"))
      assertEquals(false, GameJsonReader.getBoolean(source, "n"))
      assertEquals(0, GameJsonReader.getJsonArray(source, "o").length())
      assertNull(GameJsonReader.getJsonObject(source, "o"))
      assertNull(GameJsonReader.getDate(source, "missing"))
    }
    // A number read as a string is converted, not defaulted: optString turns 3 into "3".
    assertEquals("3", GameJsonReader.getString(json, "o"))
  }
}
