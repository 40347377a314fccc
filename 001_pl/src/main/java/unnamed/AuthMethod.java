package unnamed;

/**
 * How the cardholder was verified.
 */
public enum AuthMethod {
    am_None,
    am_PIN,
    am_Signature
}
