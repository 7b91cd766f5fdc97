package app.mapper

/**
 * Registered in Koin with no dependencies (app.di2.DefaultStateFactory); it holds no state.
 */
class DefaultState
