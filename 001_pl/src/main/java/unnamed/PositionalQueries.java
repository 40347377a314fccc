package unnamed;

/**
 * SqlHelper under another name; its static methods are inherited.
 */
public final class PositionalQueries extends SqlHelper {
}
