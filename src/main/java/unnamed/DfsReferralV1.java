/*
 * Version 1 DFS referral entry: reading it takes only a UTF-16 path from the buffer and sets the
 * time-to-live to zero.
 */
package unnamed;

import com.huawei.fttr.module.nas.trans.commons.exception.BufferException;
import com.huawei.fttr.module.nas.trans.dfs.msg.DfsRef;

import java.nio.charset.StandardCharsets;

public class DfsReferralV1 extends DfsRef {
    @Override
    public void readRef(SmbBuffer buffer, int refStartPos) throws BufferException {
        this.ttl = 0;
        this.path = buffer.readString(StandardCharsets.UTF_16);
    }
}
