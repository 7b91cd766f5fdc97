package toolbar

import androidx.appcompat.app.AppCompatActivity

/**
 * Titles the screen's action bar and shows its up arrow.
 */
fun AppCompatActivity.initToolbar(title: String) {
    this.title = title
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
}
