package com.garrefen.supplier2.workmanager

import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.common.util.concurrent.Futures
import com.garrefen.supplier.App
import com.garrefen.supplier.SupplierMainActivity
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.AppServer
import testsupport.AppServerTest
import java.util.concurrent.Executors

/** The app in the background keeps sending the position through the periodic LocationWorker. */
@RunWith(RobolectricTestRunner::class)
class LocationWorkerTest : AppServerTest() {
    @Test
    fun goingToTheBackgroundSchedulesTheLocationWork() {
        val app = App.getInstance()
        AppServer.login()
        val calls = AppServer.callServer()
        val screen = Robolectric.buildActivity(SupplierMainActivity::class.java).setup().pause().stop()
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("LocationWorker").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        assertTrue(work.tags.contains(LocationWorker::class.java.name))
        // WorkManager makes it through the app's worker factory, which hands it the repository.
        val factory = app.workManagerConfiguration.workerFactory
        val pool = Executors.newSingleThreadExecutor()
        val parameters = WorkerParameters(work.id, Data.EMPTY, work.tags, WorkerParameters.RuntimeExtras(), 0, 0,
            pool, Dispatchers.Default, WorkManagerTaskExecutor(pool), factory,
            { _, _, _ -> Futures.immediateVoidFuture() }, { _, _, _ -> Futures.immediateVoidFuture() })
        assertTrue(factory.createWorkerWithDefaultFallback(app, LocationWorker::class.java.name, parameters) is LocationWorker)
        AppServer.signOut(screen, calls)
    }
}
