/*
 * Shows a dialog listing the log file names. Its buttons go to a handler that either dismisses the
 * dialog or sends the listed logs for the current chat and then dismisses it.
 */
package app.chat.ui

import android.content.DialogInterface
import utils.AppUtils
import views.AlertBalanceInfoAccount

/** Shows the log files dialog; the positive button sends the logs for the current chat. */
internal suspend fun sendLogDialogShower(
    attachment: AttachmentFragment,
    logFiles: ArrayList<String>,
) {
  AlertBalanceInfoAccount(
          attachment.activity,
      ) { dialogInterface, which -> onLogDialogClick(attachment, logFiles, dialogInterface, which) }
      .apply { setItems(logFiles) }
      .show()
}

private fun onLogDialogClick(
    attachment: AttachmentFragment,
    logFiles: ArrayList<String>,
    dialogInterface: DialogInterface,
    which: Int,
) {
  // Any other button value is ignored and leaves the dialog open.
  when (which) {
    DialogInterface.BUTTON_NEGATIVE -> {
      dialogInterface.dismiss()
    }
    DialogInterface.BUTTON_POSITIVE -> {
      // Logs are sent only when both visitorid and chid pass AppUtils.isValid, so the non-null
      // assertions below depend on this check.
      if (AppUtils.isValid(AttachmentFragment.getCurrentChat(attachment)?.visitorid) &&
          AppUtils.isValid(AttachmentFragment.getCurrentChat(attachment)?.chid)) {
        attachment.getChatViewModel().sendLog(
            AttachmentFragment.getCurrentChat(attachment)!!.visitorid!!,
            AttachmentFragment.getCurrentChat(attachment)?.convID,
            AttachmentFragment.getCurrentChat(attachment)!!.chid!!,
            logFiles,
        )
      }
      dialogInterface.dismiss()
    }
  }
}
