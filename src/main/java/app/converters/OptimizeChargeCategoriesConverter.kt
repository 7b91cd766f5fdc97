/*
 * Lets Room keep a list of OptimizeChargeCategoriesEntity in one text column as a JSON array,
 * written and read with the default Json instance.
 */
package app.converters

import androidx.room.TypeConverter
import com.cysarex.database.entities.OptimizeChargeCategoriesEntity
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class OptimizeChargeCategoriesConverter {

    @TypeConverter
    fun toJson(input: List<OptimizeChargeCategoriesEntity>): String {
        return Json.encodeToString(
            ListSerializer(OptimizeChargeCategoriesEntity.serializer()),
            input
        )
    }


    @TypeConverter
    fun fromJson(input: String): List<OptimizeChargeCategoriesEntity> {
        // Text that does not match the entity's serializer makes this throw.
        return Json.decodeFromString(
            ListSerializer(OptimizeChargeCategoriesEntity.serializer()),
            input
        )
    }

}
