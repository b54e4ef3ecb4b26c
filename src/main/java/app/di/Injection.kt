package app.di

import android.content.Context

/**
 * The service locator as the Kotlin screens name it: each member hands out what ServiceLocator
 * builds and caches.
 */
object Injection {

    fun getPlaylistRepository() = ServiceLocator.getPlaylistRepository()

    fun getSongRepository() = ServiceLocator.getSongRepository()

    fun provideSharedPreferences() = ServiceLocator.getTokenStore()

    fun createMusicRepository(context: Context) = ServiceLocator.createMusicRepository(context)
}
