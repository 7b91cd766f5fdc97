/*
 * A step counter that shows the current and total step in two labels from a layout inflated in
 * init; setCurrentStep checks the new step against the total label's text.
 */
package com.teltaren.android.designsystem

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.res.styles.IdRes
import app.res.LayoutRes
import app.util.bindView

/**
 * Component representing the stepper in the application.
 */
class BkStepper(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet) {

    private val current by bindView<TextView>(IdRes.currentLabel)

    private val total by bindView<TextView>(IdRes.totalLabel)

    fun setCurrentStep(currentStep: Int) {
        // This parses the total label's text, so setTotalStep must run first, because non-integer
        // text makes toInt throw NumberFormatException. A step over the total is only logged, with
        // an exception attached for its stack trace, and is still shown.
        if (currentStep > total.text.toString().toInt()) {
            Log.e(
                "BkStepper",
                "The current step ($currentStep) cannot be over the total step (${total.text})",
                IllegalArgumentException()
            )
        }

        current.text = currentStep.toString()
    }

    fun setTotalStep(totalStep: Int) {
        total.text = totalStep.toString()
    }

    init {
        View.inflate(context, LayoutRes.stepper, this)
    }

    companion object {
        const val MAX_STEPS = 8
    }
}
