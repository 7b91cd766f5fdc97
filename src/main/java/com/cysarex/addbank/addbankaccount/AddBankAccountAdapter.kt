package com.cysarex.addbank.addbankaccount

import android.text.InputType
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.teltaren.android.designsystem.BkTextInput

/**
 * Pages of the credentials form for the view pager, one per step: a text field labelled with the
 * step's label. Every edit goes to the listener with the step's type; a field counts as valid
 * once it holds some text.
 */
class AddBankAccountAdapter(
    private val listener: AddBankAccountContract.View2,
) : RecyclerView.Adapter<AddBankAccountAdapter.StepHolder>() {

    private var steps: List<AddBankAccountViewModel.Step2> = emptyList()

    fun setSteps(steps: List<AddBankAccountViewModel.Step2>) {
        this.steps = steps
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = steps.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepHolder {
        // The view pager requires every page to fill it.
        val input = BkTextInput(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        return StepHolder(input)
    }

    override fun onBindViewHolder(holder: StepHolder, position: Int) {
        holder.bind(steps[position])
    }

    inner class StepHolder(private val input: BkTextInput) : RecyclerView.ViewHolder(input) {

        private var step: AddBankAccountViewModel.Step2? = null

        init {
            // Registered once: a recycled page reports under the step it shows now.
            input.onTextChanged { text ->
                step?.let { listener.onFieldChanged(text, it.type, text.isNotEmpty()) }
            }
        }

        fun bind(step: AddBankAccountViewModel.Step2) {
            this.step = null
            input.hint = when (step) {
                // The professional steps carry a string resource rather than a text label.
                is AddBankAccountViewModel.Step2.ProCompanyForm -> input.context.getString(step.labelRes)
                is AddBankAccountViewModel.Step2.ProNameForm -> input.context.getString(step.labelRes)
                is AddBankAccountViewModel.Step2.ProStatementForm -> input.context.getString(step.labelRes)
                else -> step.label
            }
            val base = if (step.isNumeric) InputType.TYPE_CLASS_NUMBER else InputType.TYPE_CLASS_TEXT
            input.inputType = when {
                step !is AddBankAccountViewModel.Step2.PasswordForm -> base
                step.isNumeric -> base or InputType.TYPE_NUMBER_VARIATION_PASSWORD
                else -> base or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            input.text = ""
            this.step = step
        }
    }
}
