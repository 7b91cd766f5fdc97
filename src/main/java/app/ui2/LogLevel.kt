/*
 * Lists three log levels, NONE, INFO and ERROR, in declaration order.
 */
package app.ui2

enum class LogLevel { NONE, INFO, ERROR }
