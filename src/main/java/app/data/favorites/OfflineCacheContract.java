package app.data.favorites;

/**
 * Declares no members, so implementing it adds no obligations.
 */
public interface OfflineCacheContract {}
