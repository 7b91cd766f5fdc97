/*
 * Maps feature flags from JSON to database entities, and from entities to app Feature objects. A
 * null JSON value is stored as an empty string.
 */
package app.mapper

import com.cysarex.data.entity.Feature
import com.cysarex.database.entities.FeatureEntity
import com.cyrotia.network.dto.json.FeatureJson

class FeatureMapper {

   fun toFeature(feature: FeatureEntity): Feature {
      return Feature(name = feature.name, value = feature.value)
   }

   fun toFeatureEntity(feature: FeatureJson): FeatureEntity {
      return FeatureEntity(name = feature.name, value = feature.value ?: "")
   }
   

}
