package app.download.mission;

import java.io.File;

import k.a.a.a.c.c_2;
import k.a.a.a.c.e_2;
import k.a.a.a.c.g_2;

/**
 * Value object for one download. equals, hashCode and toString all cover the same four fields, so
 * changing one field list means changing all three.
 */
public class DownloadMission {
    public final String id;
    public final String albumId;
    public final String urlRef;
    public final File destination;

    public DownloadMission(String id,
                           String albumId,
                           String urlRef,
                           File destination) {
        this.id = id;
        this.albumId = albumId;
        this.urlRef = urlRef;
        this.destination = destination;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // The exact class check means a subclass instance never equals a DownloadMission.
        if ((o == null) || (DownloadMission.class != o.getClass())) {
            return false;
        }
        final DownloadMission lhs = (DownloadMission) o;
        final c_2 equalsBuilder = new c_2();
        equalsBuilder.a(id, lhs.id);
        equalsBuilder.a(albumId, lhs.albumId);
        equalsBuilder.a(urlRef, lhs.urlRef);
        equalsBuilder.a(destination, lhs.destination);
        return equalsBuilder.a_4;
    }

    @Override
    public int hashCode() {
        final e_2 builder = new e_2(17, 37);
        // Hashes the same fields equals compares, so equal missions always hash alike.
        builder.a(id);
        builder.a(albumId);
        builder.a(urlRef);
        builder.a(destination);
        return builder.b;
    }

    @Override
    public String toString() {
        final g_2 builder = new g_2(this);
        builder.c.a(builder.a, "id", id, null);
        builder.c.a(builder.a, "albumId", albumId, null);
        builder.c.a(builder.a, "urlRef", urlRef, null);
        builder.c.a(builder.a, "destination", destination, null);
        return builder.toString();
    }
}
