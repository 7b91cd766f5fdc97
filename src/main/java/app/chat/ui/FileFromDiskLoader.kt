/*
 * Turns l0_2.n into a name with u_2.getFileNameFromUri and returns u_2.getFileFromDisk's result
 * for it, possibly null.
 */
package app.chat.ui

import com.zoho.livechat.android.utils.l0_2
import com.zoho.livechat.android.utils.u_2
import java.io.File

internal fun loadFileFromDisk(): File? =
    u_2.getFileFromDisk(
        u_2.getFileNameFromUri(l0_2.n)
    )
