package unnamed;

/**
 * Handed in by the KSeF client that creates a gateway.
 */
public interface GatewayCallback {
}
