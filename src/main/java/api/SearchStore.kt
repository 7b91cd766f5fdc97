/*
 * Declares an empty interface, which ApiMarkerImpl implements without adding members.
 */
package api

interface SearchStore {}
