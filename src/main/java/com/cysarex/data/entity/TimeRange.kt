/*
 * Lists four time range options, with ordinals following declaration order.
 */
package com.cysarex.data.entity

enum class TimeRange {
  MONTH_1,
  MONTH_3,
  YEAR_1,
  ALL,
}
