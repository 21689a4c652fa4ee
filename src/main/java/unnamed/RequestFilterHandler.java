/*
 * Handler stage that passes every message on to next. When a message's sequence number is not in
 * requests and forwarding is not required, it passes a ReplyMessage built from the same header
 * instead.
 */
package unnamed;

import com.huawei.fttr.module.nas.trans.commons.exception.TransException;

/**
 * 请求消息过滤
 *
 */
public class RequestFilterHandler extends MessageHandler {

    public final RequestRegistry requests;

    public RequestFilterHandler(RequestRegistry requests) {
        this.requests = requests;
    }

    @Override
    public void process(CompoundMessage data) throws TransException {
        long seqNr = data.getSequenceNumber();
        if (!requests.contains(seqNr) && !data.isForwardRequired()) {
            // 未登记的请求以回复消息代替后传递
            next.handle(new ReplyMessage(data.getHeader()));
        } else {
            next.handle(data);
        }
    }
}
