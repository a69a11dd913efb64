/*
 * An error's name, its message string resource and its numeric code.
 */
package model

import androidx.annotation.StringRes

data class ErrorDescriptor(val name: String, @StringRes val message: Int, val code: Int)
