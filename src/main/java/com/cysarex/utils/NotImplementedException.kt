/*
 * Unchecked exception with no message or cause of its own.
 */
package com.cysarex.utils

class NotImplementedException: RuntimeException()
