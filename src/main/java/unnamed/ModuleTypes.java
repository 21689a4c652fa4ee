package unnamed;

/**
 * Module type names.
 */
public final class ModuleTypes {
    /**
     * Job
     */
    public static String jobType = "Job";
    /**
     * Net
     */
    public static String netType = "Net";
}
