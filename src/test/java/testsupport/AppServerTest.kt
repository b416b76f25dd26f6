package testsupport

import org.junit.BeforeClass

/** A job test against the local server: [AppServer] starts before the test's app is created, since App reads the server's address when it builds its API clients. */
abstract class AppServerTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppServer.start()
        }
    }
}
