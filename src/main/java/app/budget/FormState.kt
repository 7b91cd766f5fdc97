package app.budget

/**
 * Mutable form settings that start editable, collapsed and disabled, with empty text.
 */
class FormState {
    var title = ""
    var isEditable = true
    var subtitle = ""
    var count = 0
    var isExpanded = false
    var isEnabled = false
}
