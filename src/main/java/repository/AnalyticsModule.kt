package repository

/**
 * Registered in Koin with no dependencies (app.di3.DatabaseModule); it holds no state.
 */
class AnalyticsModule
