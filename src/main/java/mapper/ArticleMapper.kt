package mapper

/**
 * Registered in Koin with no dependencies (app.di2.EmptyCacheFactory); it holds no state.
 */
class ArticleMapper
