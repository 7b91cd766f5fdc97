/*
 * Declares a compile-time table name constant that Java callers reach through the class
 * UserProfileEntityKt.
 */
@file:JvmName("UserProfileEntityKt")

package com.cysarex.database.entities

const val USER_PROFILE_TABLE_NAME = "user_profile"
