package app.analytics;

/**
 * Declares nothing. Callers cast to AnalyticsDaoImpl to reach its methods.
 */
public interface AnalyticsDao {
}
