package mapper

/**
 * The currency mapper that com.cysarex.data.repository.CurrencyRepository is built with; the
 * repository turns CurrencyJson into RCurrency itself, so no mapping is asked of it.
 */
class CurrencyMapper
