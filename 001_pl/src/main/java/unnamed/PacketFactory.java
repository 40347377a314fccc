package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Gives the token of each new outgoing FROB packet: a number counted up from 1.
 */
public final class PacketFactory {

    private static final AtomicLong lastToken = new AtomicLong();

    private PacketFactory() {
    }

    public static String create() {
        return String.valueOf(lastToken.incrementAndGet());
    }
}
