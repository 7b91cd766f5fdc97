package mapper

/**
 * The mapper that SyncRepository2 is built with; SyncRepository2 asks no mapping of it.
 */
class SyncMapper
