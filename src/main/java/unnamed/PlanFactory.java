package unnamed;

/**
 * Factory of exchange plans
 *
 * @param <D> type of packet of the description
 * @param <P> type of packet sent and received on exchange
 */
public interface PlanFactory<D extends TransferPacket<?>, P extends BufferSerializable<?>> {

    /**
     * Creates exchange plan
     *
     * @param description description of the packet
     * @param keys        parameters of serialization
     * @return result of plan creation
     */
    PlanResult<P> createPlan(PacketType<D, P> description, KeyParameters keys);
}
