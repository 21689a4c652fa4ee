package unnamed;

/**
 * 处理拦截器，提供数据的拦截处理
 *
 */
public interface ProcessInterceptor extends Interceptor {
    /**
     * 处理方法
     *
     * @param context  上下文
     * @param msg      原始数据
     * @param function 功能号
     * @param args     功能处理输入的参数
     * @return 数据处理的结果
     */
    Object process(ProcessContext context, Object msg, String function, Object args);
}
