package prirerio

/**
 * Registered in Koin with no dependencies (AppModule); it holds no state.
 */
class HaRepository
