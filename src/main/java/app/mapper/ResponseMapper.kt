package app.mapper

/**
 * Mapper handed to CategoryTab; Koin builds it with no dependencies (FormatterDefinition).
 */
class ResponseMapper
