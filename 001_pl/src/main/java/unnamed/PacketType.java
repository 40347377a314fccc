package unnamed;

/**
 * Typy pakietów FROB; the name is the type field of the packet.
 */
public enum PacketType {
    D7, D8, D9, DA
}
