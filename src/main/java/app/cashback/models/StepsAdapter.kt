/*
 * Plain RecyclerView adapter over a fixed list of Step items. Each row shows the step's number as
 * the title and its text as the subtitle.
 */
package app.cashback.models

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.resources.ids.LayoutIds
import app.ui.binding4.TitleSubtitleBinding
import com.cysarex.data.cashback.Step

/**
 * The list is read as it was passed in, and the adapter never notifies changes, so showing a
 * different list needs a new adapter.
 */
internal class StepsAdapter(private val steps: List<Step>) :
    RecyclerView.Adapter<StepsAdapter.StepViewHolder>() {

    inner class StepViewHolder(val binding: TitleSubtitleBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return steps.size
    }

    override fun onBindViewHolder(holder: StepViewHolder, position: Int) {
        val binding = holder.binding

        binding.titleView.text = steps[position].number.toString()
        binding.subtitleView.text = steps[position].text
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.itemStep, parent, false)
        return StepViewHolder(TitleSubtitleBinding.bind(view))
    }
}
