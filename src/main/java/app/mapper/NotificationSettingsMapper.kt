/*
 * Moves coaching alert settings between three shapes: flat AlertSettingsUserEntity rows with one
 * per topic and channel, CoachingAlerts grouped by topic, and the user profile settings JSON.
 * Server output keeps only topic and channel keys that match an enum api value before becoming
 * rows. Row ids are built as TOPIC_CHANNEL from enum names, so the same pair always gets the same
 * id in both toAlertSettingEntities and flattenToEntities.
 */
package app.mapper

import com.cysarex.data.entity.CoachingAlerts
import com.cysarex.database.entities.notification.AlertSettingsUserEntity
import com.cyrotia.network.dto.user.UserProfileSettingsInputJson
import com.cyrotia.network.dto.user.UserProfileSettingsOutputJson

class NotificationSettingsMapper {

    /**
     * Groups rows by topic in first-seen order and gives each topic a mutable channel list. Topic
     * and channel strings go through valueOf, so a row whose stored names match no enum constant
     * throws. For example, rows (T, PUSH_NOTIFICATIONS, true) and (T, ACTIVITIES, false) become
     * one CoachingAlerts for topic T with two channel values.
     */
    fun groupByChannel(entity: List<AlertSettingsUserEntity>): List<CoachingAlerts> {
        return entity
            .groupBy { it.topic }
            .map { (topic, rows) ->
                CoachingAlerts(
                    topic = CoachingAlerts.AlertTopic.valueOf(topic),
                    channels = rows
                        .map {
                            CoachingAlerts.ChannelValue(
                                channel = CoachingAlerts.AlertChannel.valueOf(it.channel),
                                value = it.isChecked,
                            )
                        }
                        .toMutableList(),
                )
            }
    }

    /**
     * Unknown topic or channel keys are skipped without error. Matched pairs are appended to
     * entities as a side effect inside map, and the list that map returns is discarded.
     */
    fun toAlertSettingEntities(json: UserProfileSettingsOutputJson): List<AlertSettingsUserEntity> {
        val entities = mutableListOf<AlertSettingsUserEntity>()
        json.features
            .toPairList()
            .map { (topicKey, channelsMap) ->
                CoachingAlerts.AlertTopic.entries.find { it.api == topicKey }
                    ?.let { topic ->
                        channelsMap
                            .toPairList()
                            .mapNotNull { (channelKey, isChecked) ->
                                CoachingAlerts.AlertChannel.entries.find { it.api == channelKey }
                                    ?.let { channel ->
                                        AlertSettingsUserEntity(
                                            id = "${topic.name}_${channel.name}",
                                            topic = topic.name,
                                            channel = channel.name,
                                            isChecked = isChecked,
                                        )
                                    }
                            }
                            .let { entities.addAll(it) }
                    }
            }
        return entities
    }

    /**
     * Reverses groupByChannel, producing one row per topic and channel pair with the same id
     * scheme as toAlertSettingEntities.
     */
    fun flattenToEntities(userProfileSettings: List<CoachingAlerts>): List<AlertSettingsUserEntity> {
        return userProfileSettings.flatMap { topicSettings ->
            topicSettings.channels.map { channelAlert ->
                AlertSettingsUserEntity(
                    id = "${topicSettings.topic.name}_${channelAlert.channel.name}",
                    topic = topicSettings.topic.name,
                    channel = channelAlert.channel.name,
                    isChecked = channelAlert.value,
                )
            }
        }
    }

    /**
     * Keys are the lowercased topic enum names rather than their api values, and each channel maps
     * to a fixed JSON key. For example, a topic named ABC with PUSH_NOTIFICATIONS enabled becomes
     * "abc" to {"notification" to true}. The when is used as a value with no else branch, so
     * adding an AlertChannel constant needs a new branch here. On duplicate topics or channels,
     * associate and toMap keep the last entry.
     */
    fun toInputJson(
        entity: List<CoachingAlerts>,
    ): UserProfileSettingsInputJson {
        return entity
            .associate { alerts ->
                alerts.topic.name.lowercase() to alerts.channels.map { (channel, isEnabled) ->
                    when (channel) {
                        CoachingAlerts.AlertChannel.PUSH_NOTIFICATIONS -> {
                            "notification" to isEnabled
                        }
                        CoachingAlerts.AlertChannel.HOME_PAGE_SUGGESTIONS -> {
                            "home_tile" to isEnabled
                        }
                        CoachingAlerts.AlertChannel.OPPORTUNITIES -> {
                            "opportunity" to isEnabled
                        }
                        CoachingAlerts.AlertChannel.ACTIVITIES -> {
                            "activity" to isEnabled
                        }
                    }
                }.toMap()
            }.run(::UserProfileSettingsInputJson)
    }
}
