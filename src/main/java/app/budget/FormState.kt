package app.budget

class FormState {
    var title = false
    var editable = true
    var subtitle = ""
    /**
     * Starts at zero before any value is set.
     */
    var count = 0
    var editableFlag = ""
    var enabled = false
}
