/*
 * Converts progression data, a product and its step, between the domain Progression, the database
 * ProgressionEntity and the JSON forms. Each method copies the two values unchanged.
 */
package app.mapper

import app.progression.ProgressionJson
import app.progression.ProgressionRequestJson
import com.cysarex.data.entity.Progression
import com.cysarex.database.entities.ProgressionEntity

class ProgressionMapper {
    fun toProgression(progressionEntity: ProgressionEntity) =
        Progression(
            product = progressionEntity.product,
            step = progressionEntity.step,
        )

    /**
     * Incoming JSON names the step currentStep. This method and jsonToEntity both read it into
     * step.
     */
    fun jsonToProgression(progressionJson: ProgressionJson) =
        Progression(
            product = progressionJson.product,
            step = progressionJson.currentStep,
        )

    fun jsonToEntity(progressionJson: ProgressionJson) =
        ProgressionEntity(
            product = progressionJson.product,
            step = progressionJson.currentStep,
        )

    fun progressionToEntity(progression: Progression) =
        ProgressionEntity(
            product = progression.product,
            step = progression.step,
        )

    /**
     * Outgoing requests use a separate JSON type whose fields are named productKey and step_key.
     */
    fun progressionToJson(progression: Progression) =
        ProgressionRequestJson(
            productKey = progression.product,
            step_key = progression.step,
        )
}
