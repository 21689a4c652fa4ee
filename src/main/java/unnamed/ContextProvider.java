package unnamed;

/**
 * 提供上下文
 */
public interface ContextProvider {
    /**
     * 获取上下文
     */
    ModuleContext getContext();
}
