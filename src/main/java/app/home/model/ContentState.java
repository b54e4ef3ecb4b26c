/*
 * Models the states of a content screen as value types: loading, error, or success holding up to
 * four sections. Each class defines equals and hashCode over all its fields, so states built from
 * equal data compare equal. The sections are grouped under the nested Section interface, and
 * SuccessState holds one of each, any of which may be null.
 */
package app.home.model;

import app.ui.item.FeaturedContent;
import app.ui.item.Track;

import java.util.ArrayList;
import java.util.List;

public interface ContentState {

    /**
     * A section of the loaded content.
     */
    interface Section {

        /**
         * Copies the given list into its own, so later adds or removes on the caller's list do not
         * show here; the other sections keep the caller's list as is.
         */
        class FeaturedSection implements Section {
            public final List<FeaturedContent> items = new ArrayList<>();

            public FeaturedSection(List<FeaturedContent> items) {
                // A null items argument throws from addAll.
                this.items.clear();
                this.items.addAll(items);
            }

            /**
             * Returns the internal list itself, so callers can change the section's contents.
             */
            public List<FeaturedContent> getItems() {
                return items;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;

                FeaturedSection that = (FeaturedSection) o;

                return items.equals(that.items);
            }

            @Override
            public int hashCode() {
                return items != null ? items.hashCode() : 0;
            }

            @Override
            public String toString() {
                // Labels itself FeaturedContent with the key content, not the class name.
                return "FeaturedContent{" +
                        "content=" + items +
                        '}';
            }
        }

        /**
         * Holds the given list without copying, so changes to it show through this section and its
         * equals and hashCode.
         */
        class HymnsSection implements Section {
            public final List<Track> albums;

            public HymnsSection(List<Track> albums) {
                this.albums = albums;
            }

            public List<Track> getAlbums() {
                return albums;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;

                HymnsSection hymns = (HymnsSection) o;

                // Two sections with null lists are equal; a null list and an empty list are not.
                return albums != null ? albums.equals(hymns.albums) : hymns.albums == null;
            }

            @Override
            public int hashCode() {
                return albums != null ? albums.hashCode() : 0;
            }

            @Override
            public String toString() {
                return "Hymns{" +
                        "albums=" + albums +
                        '}';
            }
        }


        /**
         * Same shape and equality rules as HymnsSection, for a separate list.
         */
        class ChorusesSection implements Section {
            public final List<Track> albums;

            public ChorusesSection(List<Track> albums) {
                this.albums = albums;
            }

            public List<Track> getAlbums() {
                return albums;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                // The getClass check keeps a ChorusesSection unequal to a HymnsSection with the
                // same list.
                if (o == null || getClass() != o.getClass()) return false;

                ChorusesSection choruses = (ChorusesSection) o;

                return albums != null ? albums.equals(choruses.albums) : choruses.albums == null;
            }

            @Override
            public int hashCode() {
                return albums != null ? albums.hashCode() : 0;
            }

            @Override
            public String toString() {
                return "Choruses{" +
                        "albums=" + albums +
                        '}';
            }
        }

        /**
         * Same shape and equality rules as HymnsSection, for a separate list.
         */
        class AnthemsSection implements Section {
            public final List<Track> albums;

            public AnthemsSection(List<Track> albums) {
                this.albums = albums;
            }

            public List<Track> getAlbums() {
                return albums;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;

                AnthemsSection anthems = (AnthemsSection) o;

                return albums != null ? albums.equals(anthems.albums) : anthems.albums == null;
            }

            @Override
            public int hashCode() {
                return albums != null ? albums.hashCode() : 0;
            }

            @Override
            public String toString() {
                return "Anthems{" +
                        "albums=" + albums +
                        '}';
            }
        }

    }

    /**
     * Marks whether loading is in progress; the flag is public and mutable, so changing it later
     * changes equals and hashCode.
     */
    class LoadingState implements ContentState {
        public boolean loading;

        public LoadingState(boolean loading) {
            this.loading = loading;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            LoadingState that = (LoadingState) o;

            return loading == that.loading;
        }

        @Override
        public int hashCode() {
            return (loading ? 1 : 0);
        }

        @Override
        public String toString() {
            return "Loading{" +
                    "loading=" + loading +
                    '}';
        }
    }

    /**
     * Equality uses the throwable's own equals; Throwable inherits identity from Object, so two
     * separate exceptions with the same message compare unequal.
     */
    class ErrorState implements ContentState {
        public Throwable error;

        public ErrorState(Throwable error) {
            this.error = error;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ErrorState that = (ErrorState) o;

            return error != null ? error.equals(that.error) : that.error == null;
        }

        @Override
        public int hashCode() {
            return error != null ? error.hashCode() : 0;
        }

        @Override
        public String toString() {
            // A null error makes this throw NullPointerException, and only the message is shown,
            // not the type.
            return "Error{" +
                    "error=" + error.getMessage() +
                    '}';
        }

    }

    /**
     * Result of a load: the four sections are assigned field by field after construction and may
     * be null, and loadedAll takes part in equality and hashing.
     */
    class SuccessState implements ContentState {
        public Section.AnthemsSection anthems;
        public Section.ChorusesSection choruses;
        public Section.HymnsSection hymns;
        public Section.FeaturedSection featuredContent;
        public boolean loadedAll;


        public Section.FeaturedSection getFeaturedContent() {
            return featuredContent;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            SuccessState success = (SuccessState) o;

            // Compares the flag first, then each section with a null-safe check in which two nulls
            // count as equal.
            if (loadedAll != success.loadedAll) return false;
            if (anthems != null ? !anthems.equals(success.anthems) : success.anthems != null)
                return false;
            if (choruses != null ? !choruses.equals(success.choruses) : success.choruses != null)
                return false;
            if (hymns != null ? !hymns.equals(success.hymns) : success.hymns != null) return false;
            return featuredContent != null ? featuredContent.equals(success.featuredContent) : success.featuredContent == null;

        }

        @Override
        public int hashCode() {
            // With every section null and loadedAll true, each step keeps 0 until the last adds 1,
            // giving 1.
            int result = anthems != null ? anthems.hashCode() : 0;
            result = 31 * result + (choruses != null ? choruses.hashCode() : 0);
            result = 31 * result + (hymns != null ? hymns.hashCode() : 0);
            result = 31 * result + (featuredContent != null ? featuredContent.hashCode() : 0);
            result = 31 * result + (loadedAll ? 1 : 0);
            return result;
        }

        @Override
        public String toString() {
            // The labels carry an m prefix that the field names do not have.
            return "Success{" +
                    "mAnthems=" + anthems +
                    ", mChoruses=" + choruses +
                    ", mHymns=" + hymns +
                    ", mFeaturedContent=" + featuredContent +
                    ", loadedAll=" + loadedAll +
                    '}';
        }
    }
}
