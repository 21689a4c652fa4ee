/*
 * Groups three collaborators for one packet kind: a serializer over P, and a callback and a
 * decoder both over D. The fields are public and final, so each getter returns the same reference
 * the constructor received.
 */
package unnamed;

public class PacketType<D extends TransferPacket<?>, P extends BufferSerializable<?>> {

    public final PacketSerializer<P, ?> serializer;

    public final TransCallback<D> receiver;

    public final PacketDecoder<D> packetFactory;

    public PacketType(PacketSerializer<P, ?> serializer, TransCallback<D> receiver, PacketDecoder<D> packetFactory) {
        this.serializer = serializer;
        this.receiver = receiver;
        this.packetFactory = packetFactory;
    }

    public PacketDecoder<D> getPacketFactory() {
        return packetFactory;
    }

    public TransCallback<D> getReceiver() {
        return receiver;
    }

    public PacketSerializer<P, ?> getSerializer() {
        return serializer;
    }
}
