/*
 * Wraps a value so it is handed out at most once, as PlayerViewModel does for navigation to
 * details: hasBeenHandled starts false and the first getContentIfNotHandled call sets it.
 */
package app.ui.browse;

public class Event<T> {

    public final T content;

    public boolean hasBeenHandled = false;

    public Event(T content) {
        this.content = content;
    }

    /**
     * Returns the content and prevents it's use again.
     */
    public T getContentIfNotHandled() {
        if (hasBeenHandled) {
            return null;
        } else {
            hasBeenHandled = true;
            return content;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Event.class != o.getClass()) return false;

        Event<?> event = (Event<?>) o;

        // The handled flag is part of equality, so an event stops equaling an unhandled twin once
        // its content has been taken.
        if (hasBeenHandled != event.hasBeenHandled) return false;
        return content != null ? content.equals(event.content) : event.content == null;
    }

    @Override
    public int hashCode() {
        int result = content != null ? content.hashCode() : 0;
        // The hash moves with the flag as well: a content hash of 5 gives 155 before handling and
        // 156 after.
        result = 31 * result + (hasBeenHandled ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return new StringBuilder("Event{")
                .append("content=").append(content)
                .append(", hasBeenHandled=").append(hasBeenHandled)
                .append('}')
                .toString();
    }
}
