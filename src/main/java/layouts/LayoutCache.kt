package layouts

/**
 * Registered in Koin with no dependencies (AppModule); it holds no state.
 */
class LayoutCache
