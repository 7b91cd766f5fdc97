package api.response

/** A list answer of the API: its `resources`. */
typealias Response<T> = ResponseJson<T>

/** A paginated list answer of the API: `resources`, `updated_at` and `pagination`. */
typealias PaginatedResponse<T> = PaginatedResponseJson<T>

/** A single-object answer of the API: its `resources`. */
typealias ObjectResponse<T> = ObjectResponseJson<T>

/** A list answer of the API that gives the next page's URI. */
typealias UriResponse<T> = UriResponseJson<T>

/** An answer of the API that also gives the time it was generated. */
typealias DatedResponse<T> = DatedResponseJson<T>
