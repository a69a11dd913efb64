/*
 * Turns a throwable into its full stack trace as text.
 */
package errors

object StackTraceFormatter {
  fun format(throwable: Throwable) = throwable.stackTraceToString()
}
