/*
 * Bundles every Realm model class of this library into one module for configurations.
 */
package com.cysarex.data.local

import io.realm.annotations.RealmModule

@RealmModule(allClasses = true, library = true)
class RealmDataModule
