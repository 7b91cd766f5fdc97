/*
 * Header view that inflates its layout into itself and fills a title, an icon and a date line from
 * epoch milliseconds. The date shows weekday, day, short month and year in the device's default
 * locale.
 */
package com.teltaren.android.designsystem

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import databinding.HeaderStoryBinding
import resources.Layouts

class BkHeaderStory(
    context: Context,
    attrs: AttributeSet,
) : ConstraintLayout(context, attrs) {

    private var binding = HeaderStoryBinding.bind(View.inflate(context, Layouts.bkHeaderStory, this))

    fun bindHeader(
        @DrawableRes icon: Int,
        @StringRes title: Int,
        millis: Long,
    ) {
        binding.headerTitle.setText(title)
        binding.headerIcon.setImageResource(icon)
        // A new formatter is built on each call from the current default locale, so a locale
        // change shows on the next bind.
        val dateFormat = SimpleDateFormat("EEEE dd MMM, yyyy", Locale.getDefault())
        // Upper-cases the first character, because some locales write weekday names in lower case.
        binding.headerDate.text = dateFormat.format(Date(millis)).replaceFirstChar { it.titlecase() }
    }
}
