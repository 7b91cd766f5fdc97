/*
 * Describes one coach theme row, keyed by id, with display text, a color string and an ordering
 * value.
 */
package com.cysarex.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.Relation

@Entity(
 tableName = COACH_THEME_TABLE_NAME,
)
/**
 * Actions are gathered by matching each action's coachThemeId to this id.
 */
data class CoachThemeEntity (
 @PrimaryKey
 val id: Int,
 val ordinal: Long,
 val name: String,
 val title: String,
 val subtitle: String,
 val color: String,
 @Relation(
  parentColumn = "id",
  entityColumn = "coachThemeId"
 ) val actions: List<CoachActionEntity>,
)
