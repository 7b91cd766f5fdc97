package repository

/**
 * Registered in Koin with no dependencies (app.di4.appModule); it holds no state.
 */
class LoanRepository
