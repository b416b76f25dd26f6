/*
 * Checks that the app sets up its periodic location work correctly, running under Robolectric
 * against the test app server. When the main screen goes to the background, the unique work
 * "LocationWorker" is enqueued, and the worker factory from the app's WorkManager configuration
 * builds a LocationWorker for it. A second test builds the worker directly and sets the last-send
 * time to now. While doWork runs on another thread, the test hands the worker a location fix
 * through the app's location callback and expects success. WorkerParameters are assembled by hand,
 * with a single-thread pool and updaters that finish at once, so the worker runs outside
 * WorkManager's scheduling.
 */
package com.garrefen.supplier2.workmanager

import android.Manifest
import android.location.Location
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.dialog.AppSettings
import com.google.android.gms.location.LocationResult
import com.google.common.util.concurrent.Futures
import com.garrefen.supplier.App
import com.garrefen.supplier.SupplierMainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppServer
import testsupport.AppServerTest
import java.util.UUID
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executors

/** The app in the background keeps sending the position through the periodic LocationWorker. */
@RunWith(RobolectricTestRunner::class)
class LocationWorkerTest : AppServerTest() {
    @Test
    fun goingToTheBackgroundSchedulesTheLocationWork() {
        val app = App.getInstance()
        AppServer.login()
        val calls = AppServer.callServer()
        // setup() takes the activity to resumed, and pause().stop() then moves it to stopped,
        // which is the background transition that should enqueue the work.
        val screen = Robolectric.buildActivity(SupplierMainActivity::class.java).setup().pause().stop()
        // single() throws if the unique name has no entry or more than one, so the test also
        // requires exactly one scheduled request.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("LocationWorker").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        // WorkManager adds the worker's class name as a tag on each request, so this tag shows
        // which worker class the request will run.
        assertTrue(work.tags.contains(LocationWorker::class.java.name))
        // WorkManager makes it through the app's worker factory, which hands it the repository.
        val factory = app.workManagerConfiguration.workerFactory
        val pool = Executors.newSingleThreadExecutor()
        // The id and tags come from the enqueued request, and the run attempt and generation are
        // both 0. The two lambdas are the progress and foreground updaters, and each returns an
        // already-completed future.
        val parameters = WorkerParameters(work.id, Data.EMPTY, work.tags, WorkerParameters.RuntimeExtras(), 0, 0,
            pool, Dispatchers.Default, WorkManagerTaskExecutor(pool), factory,
            { _, _, _ -> Futures.immediateVoidFuture() }, { _, _, _ -> Futures.immediateVoidFuture() })
        // createWorkerWithDefaultFallback asks the configured factory first and only builds the
        // class by reflection if the factory returns null.
        assertTrue(factory.createWorkerWithDefaultFallback(app, LocationWorker::class.java.name, parameters) is LocationWorker)
        // Ends the session that login opened, using the screen and the server calls recorded
        // above.
        AppServer.signOut(screen, calls)
    }

    @Test
    fun aFixTooSoonAfterTheLastSendEndsTheRun() {
        val app = App.getInstance()
        // Without the fine-location permission the worker would not get as far as requesting a
        // fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // A fix was sent a moment ago, so the next one waits for the interval to pass.
        AppSettings.setLastTimeUpdateLocation(System.currentTimeMillis())
        val pool = Executors.newSingleThreadExecutor()
        val factory = app.workManagerConfiguration.workerFactory
        val parameters = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            pool, Dispatchers.Default, WorkManagerTaskExecutor(pool), factory,
            { _, _, _ -> Futures.immediateVoidFuture() }, { _, _, _ -> Futures.immediateVoidFuture() })
        val worker = factory.createWorkerWithDefaultFallback(app, LocationWorker::class.java.name, parameters) as LocationWorker
        // doWork is a suspend function. Blocking on a pool thread leaves the test thread free to
        // poll for the callback and deliver the fix.
        val run = CompletableFuture.supplyAsync { runBlocking { worker.doWork() } }
        // The fix comes before the main looper runs (there the missing location service fails the request).
        while (app.getLocationCallbackListener() == null) Thread.sleep(20)
        // The fix's time is one millisecond after now, so it is later than the last-send time
        // stored above.
        val fix = Location("gps").apply { latitude = 10.77; longitude = 106.70; time = System.currentTimeMillis() + 1 }
        app.getLocationCallbackListener()!!.onLocationResult(LocationResult.create(listOf(fix)))
        AppServer.waitUntil { run.isDone }
        // The run is expected to end with success, not with retry or failure.
        assertEquals(ListenableWorker.Result.success(), run.get())
    }
}
