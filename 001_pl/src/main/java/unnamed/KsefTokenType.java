package unnamed;

/**
 * Whose KSeF token authorises the session.
 */
public enum KsefTokenType {
    TOKEN_BY_COMPANY
}
