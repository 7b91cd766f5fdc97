/*
 * Empties the task this activity starts into: start() launches it with flags that clear that task,
 * and onCreate finishes it at once.
 */
package com.cysarex.utils.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class CloseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, CloseActivity::class.java).apply {
                // A new Intent's flags are zero, so adding the two bits equals OR-ing them.
                flags = flags + (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            context.startActivity(intent)
        }
    }
}
