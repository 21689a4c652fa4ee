package unnamed;

import java.util.Objects;

/**
 * One share on a disk of the gateway: the disk's SMB address, whether it is the user's private
 * share or the public one, and whether it is reached as a network neighbour. Equal keys stand for
 * the same share; the valid flag is kept beside the key and is not part of it.
 */
public class ShareConnectionInfo {
    public static final String PUBLIC_SHARE = "public";

    private final String ip;

    private final boolean privateShare;

    private final boolean neighbor;

    private volatile boolean valid;

    public ShareConnectionInfo(String ip, boolean privateShare, boolean neighbor) {
        this.ip = ip;
        this.privateShare = privateShare;
        this.neighbor = neighbor;
    }

    public String getIp() {
        return ip;
    }

    /**
     * The private share carries the user's SMB account name; the other one is "public".
     */
    public String getShareName() {
        return privateShare ? ModuleFacade.getSmbAccountName() : PUBLIC_SHARE;
    }

    public boolean isPrivateShare() {
        return privateShare;
    }

    public boolean isNeighbor() {
        return neighbor;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShareConnectionInfo)) {
            return false;
        }
        ShareConnectionInfo that = (ShareConnectionInfo) other;
        return privateShare == that.privateShare && neighbor == that.neighbor && Objects.equals(ip, that.ip);
    }

    @Override
    public int hashCode() {
        return Objects.hash(ip, privateShare, neighbor);
    }

    @Override
    public String toString() {
        return "ShareConnectionInfo{privateShare=" + privateShare + ", neighbor=" + neighbor + ", valid=" + valid + '}';
    }
}
