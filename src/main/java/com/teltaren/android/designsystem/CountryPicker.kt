/*
 * Country selector that inflates its own layout and shows a check mark beside the chosen country.
 * Each of six fixed rows maps to one Country value. Tapping a row hides all checks, shows that
 * row's check, asks Refresher to schedule a refresh of this view and then reads the listener.
 * setCountries decides which rows appear from a list of country code names, and setChecked can be
 * called directly to preselect a country.
 */
package com.teltaren.android.designsystem

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.bindView
import app.res.styles.Country
import app.res.styles.IdRes
import app.res.LayoutRes
import ui.Refresher

class CountryPicker(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet) {

    interface CountryListener {}

    private lateinit var listener: CountryListener

    private val countryPickerContainer by bindView<ConstraintLayout>(IdRes.countryPickerContainer)

    private val containerFrance by bindView<ConstraintLayout>(IdRes.containerFrance)
    private val containerUk by bindView<ConstraintLayout>(IdRes.containerUk)
    private val containerGermany by bindView<ConstraintLayout>(IdRes.containerGermany)
    private val containerSpain by bindView<ConstraintLayout>(IdRes.containerSpain)
    private val containerNetherlands by bindView<ConstraintLayout>(IdRes.containerNetherlands)
    private val containerOther by bindView<ConstraintLayout>(IdRes.containerOther)

    private val checkFrance by bindView<ImageView>(IdRes.checkFrance)
    private val checkUk by bindView<ImageView>(IdRes.checkUk)
    private val checkGermany by bindView<ImageView>(IdRes.checkGermany)
    private val checkSpain by bindView<ImageView>(IdRes.checkSpain)
    private val checkNetherlands by bindView<ImageView>(IdRes.checkNetherlands)
    private val checkOther by bindView<ImageView>(IdRes.checkOther)

    init {
        // The layout is inflated with this view as root, so its rows become children that the
        // bindView fields look up by id.
        View.inflate(context, LayoutRes.countryPicker, this)

        // A refresh is scheduled before any click handler exists, and elevation 24 raises the
        // picker above its siblings in shadow and drawing order.
        refresh()
        elevation = 24F

        // Tapping the outer container only schedules another refresh and leaves the selection
        // unchanged.
        countryPickerContainer.setOnClickListener {
            refresh()
        }

        containerFrance.setOnClickListener {
            selectCountry(Country.FRANCE)
        }

        containerUk.setOnClickListener {
            selectCountry(Country.UK)
        }

        containerGermany.setOnClickListener {
            selectCountry(Country.GERMANY)
        }

        containerSpain.setOnClickListener {
            selectCountry(Country.SPAIN)
        }

        containerNetherlands.setOnClickListener {
            selectCountry(Country.NETHERLANDS)
        }

        containerOther.setOnClickListener {
            selectCountry(Country.OTHER)
        }
    }

    private fun hideAllChecks() {
        checkFrance.visibility = View.GONE
        checkUk.visibility = View.GONE
        checkGermany.visibility = View.GONE
        checkSpain.visibility = View.GONE
        checkNetherlands.visibility = View.GONE
        checkOther.visibility = View.GONE
    }

    private fun selectCountry(country: Country) {
        // The check mark is updated before the refresh is scheduled and before the listener is
        // read.
        setChecked(country)
        refresh()
        // Fails when no listener has been set
        listener.run { }
    }

    fun refresh() {
        Refresher.scheduleRefresh(this)
    }

    fun setChecked(country: Country) {
        // Clearing every check first keeps at most one visible, and a value outside the six
        // handled ones leaves none shown.
        hideAllChecks()
        when (country) {
            Country.FRANCE -> {
                checkFrance.visibility = View.VISIBLE
            }
            Country.UK -> {
                checkUk.visibility = View.VISIBLE
            }
            Country.GERMANY -> {
                checkGermany.visibility = View.VISIBLE
            }
            Country.SPAIN -> {
                checkSpain.visibility = View.VISIBLE
            }
            Country.NETHERLANDS -> {
                checkNetherlands.visibility = View.VISIBLE
            }
            Country.OTHER -> {
                checkOther.visibility = View.VISIBLE
            }
            else -> {}
        }
    }

    fun setCountries(availableCountries: List<String>) {
        // Each row is matched on the name of its Country's code. For example, a list holding only
        // France's code name shows just the France row of these five. The Other row is never
        // touched here, and checks are not cleared, so a hidden row can stay checked.
        containerFrance.visibility = if (availableCountries.contains(Country.FRANCE.code.name)) View.VISIBLE else View.GONE
        containerUk.visibility = if (availableCountries.contains(Country.UK.code.name)) View.VISIBLE else View.GONE
        containerGermany.visibility = if (availableCountries.contains(Country.GERMANY.code.name)) View.VISIBLE else View.GONE
        containerSpain.visibility = if (availableCountries.contains(Country.SPAIN.code.name)) View.VISIBLE else View.GONE
        containerNetherlands.visibility = if (availableCountries.contains(Country.NETHERLANDS.code.name)) View.VISIBLE else View.GONE
    }

    fun setListener(listener: CountryListener) {
        // Replaces any earlier listener, since only one is held.
        this.listener = listener
    }
}
