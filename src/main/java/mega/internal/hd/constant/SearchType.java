package mega.internal.hd.constant;

/**
 * Marker for the local movie lists keyed by search type ("SEARCH_FAVORITE", "SEARCH_RECENT_WATCH",
 * "SEARCH_BY_GENRE"...); the implementers use the keys as literals. It declares no constant, so
 * no name can clash with View's VISIBLE/GONE or LinearLayout's VERTICAL in its implementers.
 */
public interface SearchType {
}
