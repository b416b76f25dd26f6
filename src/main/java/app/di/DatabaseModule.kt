/*
 * Provides one app-wide Room CacheManager stored as garrefen.db. A schema change without a
 * migration recreates the database and drops its cached data.
 */
package app.di

import android.app.Application
import androidx.room.Room
import com.garrefen.library.cache.CacheManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class DatabaseModule {
    @Singleton
    @Provides
    fun provideCacheManager(application: Application?): CacheManager {
        return Room.databaseBuilder(
            application!!,
            CacheManager::class.java, "garrefen.db"
        )
            .fallbackToDestructiveMigration()
            .build()
    }
}
