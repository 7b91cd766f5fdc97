/*
 * Base for one-way converters; mapList applies map to each element in order.
 */
package app.mapper

abstract class Mapper<F, T> {
    fun mapList(fromList: List<F>): List<T> {
        return fromList.map { map(it) }
    }

    abstract fun map(from: F): T
}
