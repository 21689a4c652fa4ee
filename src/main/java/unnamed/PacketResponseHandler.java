/*
 * Intercepts responses: an intermediate response records its async id on the matching registered
 * request, and any other packet is passed to the next handler.
 */
package unnamed;

import com.huawei.fttr.module.nas.trans.commons.exception.TransException;

public class PacketResponseHandler extends PacketHandler {
    public final RequestRegistry requests;

    public PacketResponseHandler(RequestRegistry requests) {
        this.requests = requests;
    }

    @Override
    public void handlePacket(CompoundMessage packetData) throws TransException
    {
        // Looked up for every packet, though only the intermediate branch uses it.
        var registeredRequest = requests.getRequest(packetData.getHeader().getMessageId());
        if (packetData.isIntermediateResponse()) {
            registeredRequest.setAsyncId(packetData.getHeader().getAsyncId());
        } else {
            next.handle(packetData);
        }
    }
}
