/*
 * Marker view contract that fixes BaseView's type parameter to Any.
 */
package app.preferences.contract

import base.BaseView

interface ObjectView : BaseView<Any>
