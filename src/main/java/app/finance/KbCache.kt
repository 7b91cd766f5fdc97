package app.finance

/**
 * Registered in Koin with no dependencies (AppModule); it holds no state.
 */
class KbCache
