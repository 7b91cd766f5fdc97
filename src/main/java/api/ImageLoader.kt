package api

/**
 * A service that loads images; [DocumentApi] loads them through the app's HTTP client.
 */
interface ImageLoader
