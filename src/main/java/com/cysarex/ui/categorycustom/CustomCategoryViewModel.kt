/*
 * Holds the form state for creating, editing and deleting a custom category and turns user input
 * into State snapshots. The adapter reports icon and colour picks through onPropertySelected, and
 * setName feeds the observed catName, whose validation drives the button and error flags.
 * setIconMode switches which id set the picker shows. saveCategory, updateCategory and
 * deleteCategory pass the collected name, colour and icon id to CustomCategoryController and map
 * its callbacks onto result flags in State.
 */
package com.cysarex.ui.categorycustom

import android.text.SpannedString
import app.ui3.CustomCategoryController
import com.cysarex.core.framework.BkViewModel
import com.teltaren.android.designsystem.CategoryRegistry
import com.teltaren.android.designsystem.ChildCategory
import app.category2.CategoryResources
import java.util.regex.Pattern
import kotlin.properties.Delegates

class CustomCategoryViewModel(
    private val customCategoryManager: CustomCategoryController
) : BkViewModel<CustomCategoryViewModel.State>(),
    CustomCategoryAdapter.CategorySelectionListener {

    /**
     * When withKey is true, res is an icon name: it is kept raw in plainName and converted to an
     * icon id in htmlName. Otherwise res is a colour as a decimal integer string, kept in colorHex
     * and parsed for colorId. An empty res still overwrites the stored value but emits no state.
     */
    override fun onPropertySelected(res: String, withKey: Boolean) {
        if (withKey) {
            plainName = res
            htmlName = CategoryResources.iconIdOf(SpannedString.valueOf(res))

            if (res.isNotEmpty()) {
                updateState { copy(updateData = false, icon = res, iconId = htmlName) }
            }
        } else {
            colorHex = res

            if (res.isNotEmpty()) {
                updateState { copy(updateData = false, colorId = Integer.parseInt(res)) }
            }
        }
    }

    // Re-validates the name on every change and updates the button and error state
    private var catName: String by Delegates.observable("") { _, _, newValue ->
        val matches = Pattern.compile("^[\\p{L}\\p{N} '-]*$").matcher(newValue).matches()

        // The pattern accepts only letters, digits, spaces, apostrophes and hyphens. An empty name
        // matches but leaves the button off with no error, while a valid 31-character name
        // disables the button yet shows no error.
        updateState {
            copy(
                updateData = false,
                enableButton = newValue.isNotEmpty() && matches && newValue.length <= 30,
                showErrorMsg = !matches && newValue.isNotEmpty()
            )
        }
    }

    private var plainName = ""
    private var htmlName = ""
    private var colorHex = ""

    private val selectedColors: MutableSet<Int> = LinkedHashSet()
    /**
     * Insertion-ordered union of both registries' resource ids, so an id present in both appears
     * once, at its CategoryRegistry position.
     */
    private val paletteColors: MutableSet<Int> = LinkedHashSet<Int>().also {
        it.addAll(CategoryRegistry.resourceIds())
        it.addAll(ChildCategory.resourceIds())
    }

    /**
     * colorHex is parsed without an emptiness check, so a colour must be picked first. The mask
     * keeps the low 24 bits, e.g. -16711936 (0xFF00FF00) becomes 00FF00.
     */
    fun saveCategory(parentId: Long?) {
        // A parent id of 0 means the category has no parent
        customCategoryManager.createCategory(
            catName, if (parentId == 0L) null else parentId,
            String.format("%06X", Integer.parseInt(colorHex) and 0xFFFFFF),
            htmlName,
            object : CustomCategoryController.CreateCategoryCallback {
                override fun onSuccess() {
                    reduce(
                        { it.copy(name = catName, createSuccess = true) },
                        { it.copy(name = catName, createSuccess = false) }
                    )
                }

                // Unlike the other outcomes, a duplicate leaves name unchanged.
                override fun onDuplicate() {
                    reduce(
                        { it.copy(createConflict = true) },
                        { it.copy(createConflict = false) }
                    )
                }

                override fun error() {
                    reduce(
                        { it.copy(name = catName, createError = true) },
                        { it.copy(name = catName, createError = false) }
                    )
                }
            }
        )
    }

    fun deleteCategory(categoryId: Long) {
        customCategoryManager.deleteCategory(categoryId, object : CustomCategoryController.DeleteCategoryCallback {
            // Success sets deleteSuccess with no clearing counterpart, and nothing shown resets
            // it, so it stays true in later states.
            override fun onSuccess() {
                updateState { copy(deleteSuccess = true) }
            }

            override fun error() {
                reduce(
                    { it.copy(deleteError = true) },
                    { it.copy(deleteError = false) }
                )
            }
        })
    }

    fun updateCategory(categoryId: Long) {
        // With no colour picked, an empty string is sent instead of parsing, so unlike
        // saveCategory this works without a colour selection.
        val color = if (colorHex.isNotEmpty()) {
            String.format("%06X", Integer.parseInt(colorHex) and 0xFFFFFF)
        } else {
            ""
        }

        customCategoryManager.updateCategory(categoryId, catName, color, htmlName, object : CustomCategoryController.UpdateCategoryCallback {
            override fun onSuccess() {
                updateState { copy(name = catName, createSuccess = true) }
            }

            override fun error() {
                reduce(
                    { it.copy(createError = true) },
                    { it.copy(createError = false) }
                )
            }
        })
    }

    /**
     * The copied state holds the set object itself, so later setSelectedColors calls change its
     * contents in place without emitting a state; updateData = true signals the picker to refresh.
     */
    fun setIconMode(iconMode: Boolean) {
        updateState {
            it.copy(
                properties = if (iconMode) paletteColors else selectedColors,
                updateData = true,
                isIcon = iconMode
            )
        }
    }

    fun setSelectedColors(colorSet: Set<Int>) {
        selectedColors.clear()
        selectedColors.addAll(colorSet)
    }

    fun setName(name: String) {
        // Trimming before validation means outer spaces do not count toward the 30-character
        // limit, and a whitespace-only name becomes empty, disabling the button without an error.
        catName = name.trim()
    }

    override fun createInitialState(): State {
        return State(
            properties = LinkedHashSet(),
            updateData = false,
            isIcon = false,
            enableButton = false,
            icon = "",
            iconId = "",
            name = "",
            showErrorMsg = false,
            colorId = 0,
            createSuccess = false,
            createError = false,
            createConflict = false,
            deleteSuccess = false,
            deleteError = false
        )
    }

    /**
     * Single screen snapshot: properties is the id set the picker shows, updateData marks that it
     * changed, and the create and delete flags report controller outcomes.
     */
    data class State(
        val properties: MutableSet<Int> = LinkedHashSet(),
        val updateData: Boolean = false,
        val isIcon: Boolean = false,
        val enableButton: Boolean = false,
        val icon: String = "",
        val iconId: String = "",
        val name: String = "",
        val showErrorMsg: Boolean = false,
        val colorId: Int = 0,
        val createSuccess: Boolean = false,
        val createError: Boolean = false,
        val createConflict: Boolean = false,
        val deleteSuccess: Boolean = false,
        val deleteError: Boolean = false
    )

    companion object
}
