/*
 * Holds either a success value or an ErrorInfo in one field, built only through the two factories
 * and sorted by type on read.
 */
package app.result

internal class Result2<out ResultType> private constructor(private val value: Any?) {

    val data: ResultType?
        get() = if (value is ErrorInfo || value == null) null else value as ResultType

    val error: ErrorInfo?
        get() = value as? ErrorInfo

    /**
     * A null success value still counts as success, with data reading null.
     */
    val isSuccess: Boolean
        get() = value !is ErrorInfo

    companion object {

        @JvmStatic
        fun <ResultType> error(error: ErrorInfo): Result2<ResultType> {
            return Result2(error)
        }

        @JvmStatic
        fun <ResultType> success(data: ResultType): Result2<ResultType> {
            return Result2(data)
        }

    }

}
