/*
 * Maps each keypad digit to its character and the view id of its key; being a KeyAction, each goes
 * to the presenter's digit handling.
 */
package pincode

import com.cysarex.R

enum class DigitKey(val digit: Char, val resId: Int) : KeyAction {
    KEY_0('0', R.id.key_0),
    KEY_1('1', R.id.key_1),
    KEY_2('2', R.id.key_2),
    KEY_3('3', R.id.key_3),
    KEY_4('4', R.id.key_4),
    KEY_5('5', R.id.key_5),
    KEY_6('6', R.id.key_6),
    KEY_7('7', R.id.key_7),
    KEY_8('8', R.id.key_8),
    KEY_9('9', R.id.key_9),
}
