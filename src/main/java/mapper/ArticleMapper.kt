package mapper

/**
 * Registered in Koin with no dependencies (app.di2.ArticleMapperFactory); it holds no state.
 */
class ArticleMapper
