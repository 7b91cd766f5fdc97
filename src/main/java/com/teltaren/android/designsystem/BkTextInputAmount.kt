/*
 * Holds AmountFormatException, an Exception subclass that carries no message or data.
 */
package com.teltaren.android.designsystem

class BkTextInputAmount {
    class AmountFormatException : Exception()
}
