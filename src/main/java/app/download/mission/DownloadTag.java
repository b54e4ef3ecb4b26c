package app.download.mission;

/**
 * Declares no members, so implementing it adds no behaviour.
 */
public interface DownloadTag {

}
