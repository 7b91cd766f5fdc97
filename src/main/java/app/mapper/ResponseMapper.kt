package app.mapper

/**
 * Mapper handed to CategoryTab; Koin builds it with no dependencies (ResponseMapperDefinition).
 */
class ResponseMapper
