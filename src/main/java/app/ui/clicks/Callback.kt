package app.ui.clicks

/**
 * Handler of a click on a list item or a button, given the value that the click is about
 * ([Unit] where there is none).
 */
fun interface Callback<T> {
    operator fun invoke(value: T)
}
