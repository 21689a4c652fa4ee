package unnamed;

import com.huawei.netopen.module.devicehealth.entity.LinkQualityEntity;

/**
 * The link quality being collected for the link quality screen, shared by its loaders; reset
 * when the screen opens.
 */
public final class LinkQualityHolder {
    private static final LinkQualityHolder INSTANCE = new LinkQualityHolder();

    private LinkQualityEntity linkQualityEntity = new LinkQualityEntity();

    private LinkQualityHolder() {
    }

    public static LinkQualityHolder getInstance() {
        return INSTANCE;
    }

    public synchronized LinkQualityEntity getLinkQualityEntity() {
        return linkQualityEntity;
    }

    /**
     * Drops what an earlier visit collected.
     */
    public synchronized void reset() {
        linkQualityEntity = new LinkQualityEntity();
    }
}
