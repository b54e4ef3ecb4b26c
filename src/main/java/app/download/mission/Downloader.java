package app.download.mission;

/**
 * The name the Kotlin side uses for {@link DownloadTag}.
 */
public interface Downloader extends DownloadTag {
}
