package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The native screens a plug-in page can open by jump type: the account security screen, the
 * family settings ("Enterprise") and the acceptance report ("SignPic").
 */
public final class JumpActionRegistry {
    private static final JumpActionRegistry INSTANCE = new JumpActionRegistry();

    private final Map<String, ActivityLauncher> actions = new HashMap<>();

    private JumpActionRegistry() {
        actions.put("AccountSafe", new AccountSafeLauncher());
        actions.put("Enterprise", new FamilySettingJumper());
        actions.put("SignPic", new AcceptanceJumpHandler());
    }

    public static JumpActionRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * The launcher for the jump type, or null when the type is unknown.
     */
    public ActivityLauncher findAction(String jumpType) {
        return jumpType == null ? null : actions.get(jumpType);
    }

    public void register(String jumpType, ActivityLauncher launcher) {
        actions.put(jumpType, launcher);
    }
}
