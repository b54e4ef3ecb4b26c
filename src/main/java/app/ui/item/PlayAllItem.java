package app.ui.item;

/** The "play all" button row at the head of a song list; playing it plays mediaId's list. */
public class PlayAllItem implements Track {
    public final String title;
    public final int viewItemType;
    public String mediaId;
    public String mediaUri;
    public String subtitle;
    public ItemListener playButtonListener;

    public PlayAllItem(String title, int layoutId) {
        this.title = title;
        this.viewItemType = layoutId;
    }

    /**
     * The list to play. The device lists (album, playlist, downloads) hold it as mediaUri, the
     * store's as mediaId; the player plays what this answers.
     */
    @Override
    public String getMediaId() {
        return mediaId != null ? mediaId : mediaUri;
    }

    @Override
    public String getMediaUri() {
        return mediaUri;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public boolean isPlayable() {
        return true;
    }

    @Override
    public ItemListener getClickListener() {
        return playButtonListener;
    }

    @Override
    public void setClickListener(ItemListener itemListener) {
        this.playButtonListener = itemListener;
    }

    @Override
    public int getViewItemType() {
        return viewItemType;
    }
}
