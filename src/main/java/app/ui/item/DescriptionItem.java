/*
 * A text-only row whose one string serves as media id, title and description, with its layout
 * fixed at construction. Equality on text and layout lets the diff callback treat rebuilt rows
 * with the same text and layout as unchanged.
 */
package app.ui.item;

/** A row of plain text (a description or a section header) shown with the given layout. */
public class DescriptionItem implements Track {
    public final String description;
    public final int viewItemType;
    public ItemListener clickListener;

    public DescriptionItem(String description, int layoutId) {
        this.description = description;
        this.viewItemType = layoutId;
    }

    @Override
    public String getMediaId() {
        // The text doubles as the id, so two rows with the same text and layout count as the same
        // item when lists are diffed.
        return description;
    }

    @Override
    public String getTitle() {
        return description;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public ItemListener getClickListener() {
        return clickListener;
    }

    @Override
    public void setClickListener(ItemListener itemListener) {
        this.clickListener = itemListener;
    }

    @Override
    public int getViewItemType() {
        return viewItemType;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DescriptionItem && java.util.Objects.equals(description, ((DescriptionItem) o).description)
                && viewItemType == ((DescriptionItem) o).viewItemType;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(description, viewItemType);
    }
}
