package api

/**
 * The client for the calls made without a signed-in user; AuthApi3 implements it over the
 * non-authenticated HTTP client.
 */
interface AuthServiceTest
