package app.chat.ui

import com.zoho.livechat.android.modules.messages.domain.entities.Message
import java.util.Comparator

/** Orders messages by server time, newest first. */
class MessageTimeComparator<T> : Comparator<Message?> {
  /**
   * Arguments are swapped for newest first; null server times sort after non-null ones.
   */
  override fun compare(a: Message?, b: Message?): Int =
      compareValues(b?.serverTime, a?.serverTime)
}
