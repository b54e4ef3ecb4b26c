/*
 * Carries a featured store entry's five strings between screens as a parcel, built from an entry
 * of the featured list or from a featured album's detail. The two source constructors and the
 * parcel constructor all pass through the five-argument one, so every instance is built there.
 * Equality and hash cover all five fields.
 */
package app.ui.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalvolor.music.data.source.remote.api.model.BhoodFeatured;
import com.dalvolor.music.data.source.remote.api.model.FeaturedAlbumDetail;

import java.util.Objects;

/** A featured entry of the store, handed between screens in their arguments. */
public class FeaturedContent implements Parcelable {
    public final String id;
    public final String title;
    public final String subtitle;
    public final String description;
    public final String imageUrl;

    public FeaturedContent(BhoodFeatured featured) {
        this(featured.getId(), featured.getTitle(), featured.getSubtitle(), featured.getDescription(), featured.getImageUrl());
    }

    /** A featured album's detail: its provider is the subtitle; it has no image of its own. */
    public FeaturedContent(FeaturedAlbumDetail detail) {
        this(detail.getId(), detail.getTitle(), detail.getProvider(), detail.getDescription(), null);
    }

    public FeaturedContent(String id, String title, String subtitle, String description, String imageUrl) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.imageUrl = imageUrl;
    }

    protected FeaturedContent(Parcel in) {
        // Java evaluates the arguments left to right, so the reads line up with writeToParcel's
        // order: id, title, subtitle, description, imageUrl.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    public static final Creator<FeaturedContent> CREATOR = new Creator<FeaturedContent>() {
        @Override
        public FeaturedContent createFromParcel(Parcel in) {
            return new FeaturedContent(in);
        }

        @Override
        public FeaturedContent[] newArray(int size) {
            return new FeaturedContent[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the parcel constructor's reads; swapping two writes swaps those
        // fields on the receiving side.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(description);
        dest.writeString(imageUrl);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries only strings.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FeaturedContent)) return false;
        FeaturedContent that = (FeaturedContent) o;
        // Objects.equals counts two nulls as equal, so an entry built from a detail, with no
        // image, equals another with the same four values and no image.
        return Objects.equals(id, that.id) && Objects.equals(title, that.title) && Objects.equals(subtitle, that.subtitle)
                && Objects.equals(description, that.description) && Objects.equals(imageUrl, that.imageUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, title, subtitle, description, imageUrl);
    }
}
