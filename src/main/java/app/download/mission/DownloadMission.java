/*
 * Immutable value holding one download's id, album id, URL reference and target file, all set once
 * in the constructor. Equality, hash code and string form all use the same four fields, so two
 * missions built from the same values match in sets and maps.
 */
package app.download.mission;

import java.io.File;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class DownloadMission {
    public final String id;
    /**
     * May be null; EncryptAndSaveObserver sends an empty string to analytics in that case.
     */
    public final String albumId;
    /**
     * Written back to the song record on failure or cancel, in place of the file path.
     */
    public final String urlRef;
    /**
     * Where the plain download lands; on success it is encrypted into the cache, and it is deleted
     * on stream error or when no user is signed in.
     */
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
        // Uses an exact class match rather than instanceof, so a subclass instance is never equal
        // to a DownloadMission and equals stays symmetric.
        if ((o == null) || (DownloadMission.class != o.getClass())) {
            return false;
        }
        final DownloadMission lhs = (DownloadMission) o;
        final EqualsBuilder equalsBuilder = new EqualsBuilder();
        equalsBuilder.append(id, lhs.id);
        equalsBuilder.append(albumId, lhs.albumId);
        equalsBuilder.append(urlRef, lhs.urlRef);
        equalsBuilder.append(destination, lhs.destination);
        return equalsBuilder.isEquals();
    }

    @Override
    public int hashCode() {
        // HashCodeBuilder requires both seeds to be odd, and fields are appended in the same order
        // as in equals so equal missions hash alike.
        final HashCodeBuilder builder = new HashCodeBuilder(17, 37);
        builder.append(id);
        builder.append(albumId);
        builder.append(urlRef);
        builder.append(destination);
        return builder.toHashCode();
    }

    @Override
    public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this);
        builder.append("id", id);
        builder.append("albumId", albumId);
        builder.append("urlRef", urlRef);
        builder.append("destination", destination);
        return builder.toString();
    }
}
