package api.response

import com.cysarex.utils.date.BkDateTime
import java.util.LinkedList
import com.google.gson.annotations.SerializedName
import util.isNotNullOrBlank

/**
 * REST API PAGINATED RESPONSE
 *
 */

data class PaginatedResponseJson<T> (
        @SerializedName("resources") val resources: List<T>,
        @SerializedName("updated_at") val updatedAt: BkDateTime?,
        @SerializedName("pagination") val pagination: PaginationJson?
) {
    /**
     * The merged result keeps this response's updatedAt and pagination, placing the argument's
     * resources after its own.
     */
    fun merge(response: PaginatedResponseJson<T>) : PaginatedResponseJson<T> {
        val list = LinkedList<T>()
        list.addAll(resources)
        list.addAll(response.resources)
        return PaginatedResponseJson(list, this.updatedAt, this.pagination)
    }

    /**
     * A blank next URI counts as having no next page.
     */
    fun hasNextPage() : Boolean {
        return pagination != null && pagination.nextUri.isNotNullOrBlank()
    }
}
