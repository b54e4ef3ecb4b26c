/*
 * The four kinds of media item: album, artist, playlist and song.
 */
package com.dalvolor.music.data.model;

public enum MediaType {
    ALBUM, ARTIST, PLAYLIST, SONG
}
