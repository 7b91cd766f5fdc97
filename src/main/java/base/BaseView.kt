package base

/**
 * A screen's view contract that shows values of type [T]; it has no behaviour of its own.
 */
interface BaseView<T>
