/*
 * Handles compound messages by handing each message of a chain to the receiver in turn, starting
 * with the message it is given.
 */
package unnamed;

import com.huawei.fttr.module.nas.trans.commons.exception.BufferException;
import com.huawei.fttr.module.nas.trans.commons.exception.TransException;

public class CompoundMessageHandler extends PacketHandler {
    @Override
    public boolean canHandle(HeadedBuffer<?> buf) {
        // Accepts only buffers that the parent accepts and that are also flagged as compound.
        return super.canHandle(buf) && ((CompoundMessage) buf).isCompound();
    }

    @Override
    public void handle(CompoundMessage cMsg) throws TransException {
        do {
            this.receiver.receive(cMsg);
            try {
                // A BufferException while fetching the next part ends the loop as a
                // TransException, but parts already passed to the receiver stay delivered.
                cMsg = cMsg.getNextCompounded();
            } catch (BufferException e) {
                throw new TransException("Missing compounded msg data", e);
            }
        } while (cMsg != null);

    }
}
