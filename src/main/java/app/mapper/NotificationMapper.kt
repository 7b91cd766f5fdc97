/*
 * Stores notification history JSON as database rows and turns rows back into app notifications.
 * Send times are kept as milliseconds in the row and rewrapped as BkDateTime.
 */
package app.mapper

import com.cysarex.data.entity.Notification as AppNotification
import com.cysarex.database.entities.NotificationEntity
import com.cysarex.utils.date.BkDateTime
import com.cyrotia.network.dto.NotificationHistoriesJson

class NotificationMapper {
   fun toNotification(notificationEntity: NotificationEntity): AppNotification {
      return AppNotification(id = notificationEntity.id,
         message = notificationEntity.message,
         action = notificationEntity.action,
         sendAt = BkDateTime(notificationEntity.sendAt))
   }

   /**
    * Every row built here starts with status "NEW", whatever the JSON held. toNotification does
    * not read that status.
    */
   fun toNotificationEntity(notificationHistories: NotificationHistoriesJson): NotificationEntity {
      return NotificationEntity(id = notificationHistories.id,
         message = notificationHistories.message,
         action = notificationHistories.action,
         sendAt = notificationHistories.sendAt.millis, status = "NEW")
   }
}
