package app.model

/**
 * Registered in Koin with no dependencies (app.di2.DefaultModelFactory); it holds no state.
 */
class DefaultModel
