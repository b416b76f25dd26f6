/*
 * Declares the hooks a module implements. Every callback except initialiseModule receives a
 * Context and at least one SdkInstance, so an implementation can act on the instance the event
 * concerns.
 */
package app.module

import android.content.Context
import database.DatabaseInfo
import sdk.ModuleData
import sdk.SdkInstance

/**
 * Contract for lifecycle events of a module.
 */
internal interface ModuleLifecycle {
    fun onRegister(
        context: Context,
        data: ModuleData,
        sdkInstance: SdkInstance,
    )

    /**
     * This is the only hook given two instances, the one before migration and the one after,
     * alongside two DatabaseInfo values.
     */
    fun onDatabaseMigration(
        context: Context,
        oldSdkInstance: SdkInstance,
        newSdkInstance: SdkInstance,
        migrationOne: DatabaseInfo,
        migrationTwo: DatabaseInfo,
    )

    fun onAppOpen(
        context: Context,
        sdkInstance: SdkInstance,
    )

    fun onLogout(
        context: Context,
        sdkInstance: SdkInstance,
    )

    fun initialiseModule(context: Context)
}
