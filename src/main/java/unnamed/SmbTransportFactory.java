/*
 * Plan factory that builds an SmbPlanResult from the configuration's transport source and option
 * plus the given handlers.
 */
package unnamed;

public class SmbTransportFactory<D extends TransferPacket<?>, P extends BufferSerializable<?>> implements PlanFactory<D, P> {

    @Override
    public PlanResult<P> createPlan(PacketType<D, P> handlers, KeyParameters smbConf) {
        return new SmbPlanResult<>(smbConf.getTransportSource(), smbConf.getTransportOption(), handlers);
    }
}
