/*
 * Four kinds of row: header, optimizable, not optimizable and other.
 */
package com.cysarex.data.entity

enum class RowType {
    HEADER,
    OPTIMIZABLE,
    NOT_OPTIMIZABLE,
    OTHER
}
