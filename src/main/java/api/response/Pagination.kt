/*
 * Lets code name PaginationJson as Pagination; both are the same type.
 */
package api.response

typealias Pagination = PaginationJson
