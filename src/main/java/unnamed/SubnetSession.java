package unnamed;

/**
 * The subnet chosen on the code-scan screen, shared with its device tabs.
 */
public final class SubnetSession {
    private static final SubnetSession INSTANCE = new SubnetSession();

    private volatile String subnetIdPath = "";

    private SubnetSession() {
    }

    public static SubnetSession getInstance() {
        return INSTANCE;
    }

    public String getSubnetIdPath() {
        return subnetIdPath;
    }

    public void setSubnetIdPath(String subnetIdPath) {
        this.subnetIdPath = subnetIdPath == null ? "" : subnetIdPath;
    }
}
