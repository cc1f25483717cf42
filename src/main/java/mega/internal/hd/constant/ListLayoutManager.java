package mega.internal.hd.constant;

/**
 * Marker for the movie list views (1 = small horizontal grid, 2 = vertical list, as literals). It
 * declares no constant, so no name can clash with the View constants its implementers use.
 */
public interface ListLayoutManager {
}
