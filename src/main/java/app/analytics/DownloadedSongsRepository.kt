/*
 * Reads the downloaded songs from the local database once and turns those with an online album id
 * into analytics records stamped with the current year and month.
 */
package app.analytics

import com.dalvolor.music.data.model.DownloadedSong
import com.dalvolor.music.data.source.local.MusicDatabase
import io.reactivex.Single
import io.reactivex.functions.Function
import org.apache.commons.lang3.time.DateFormatUtils
import java.util.Date

class DownloadedSongsRepository(private val musicDatabase: MusicDatabase) {

    fun observeMonthlyDownloads(): Single<List<DownloadAnalytics>> {
        // This is computed once per call, so every record in one result carries the same
        // four-digit-year, two-digit-month value.
        val yearMonth = DateFormatUtils.format(Date(), "yyyy-MM")
        return musicDatabase.offlineCacheDao().getAllDownloads()
            .map(DownloadedSongMapper(yearMonth))
            .first(listOf())
    }

    class DownloadedSongMapper(private val yearMonth: String) :
        Function<List<DownloadedSong>, List<DownloadAnalytics>> {
        override fun apply(downloads: List<DownloadedSong>): List<DownloadAnalytics> {
            // Songs without an online album id are dropped, which keeps the !! below from
            // throwing.
            return downloads.filter { it.song.onlineAlbumId != null }
                .map {
                    DownloadAnalytics(
                        it.mediaId,
                        it.song.onlineAlbumId!!,
                        yearMonth)
                }
        }
    }

}
