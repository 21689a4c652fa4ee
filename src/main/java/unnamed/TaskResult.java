package unnamed;

import androidx.annotation.NonNull;

/**
 * 表示任务执行结果的类
 * 提供了任务执行结果的创建、查询和格式化功能
 *
 * @see ResultInfo 任务结果的基础接口
 */
public class TaskResult implements ResultInfo {
    /**
     * 结果状态码，标识任务执行的结果状态
     */
    private int code;
    
    /**
     * 结果关联的消息，可用于描述任务执行的详细信息
     */
    private String message;
    
    /**
     * 结果创建的时间戳（毫秒）
     */
    private final long timestamp;

    /**
     * 构造函数
     * 创建一个默认的任务结果，状态码为0，消息为null
     * 时间戳设置为当前系统时间
     */
    public TaskResult() {
        // Code defaults to 0, the same as success(), and the message to null.
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * 带状态码的构造函数
     * 
     * @param code 任务执行的状态码
     */
    public TaskResult(int code) {
        this.code = code;
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * 带状态码和消息的构造函数
     * 
     * @param code 任务执行的状态码
     * @param message 关联的消息
     */
    public TaskResult(int code, String message) {
        this.code = code;
        this.message = message;
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * 带状态码、消息和时间戳的构造函数
     * 
     * @param code 任务执行的状态码
     * @param message 关联的消息
     * @param timestamp 结果创建的时间戳
     */
    public TaskResult(int code, String message, long timestamp) {
        this.code = code;
        this.message = message;
        // The timestamp is taken as given, so a result can carry a time other than its creation.
        this.timestamp = timestamp;
    }

    /**
     * 创建一个表示失败的任务结果
     * 使用指定的消息，状态码为-1
     * 
     * @param msg 失败的描述信息
     * @return 一个表示失败的TaskResult对象
     */
    public static TaskResult failure(String msg) {
        // -1 is the only failure code the factories produce. Any other code must come from a
        // constructor or setCode.
        return new TaskResult(-1, msg);
    }

    /**
     * 创建一个表示成功的任务结果
     * 状态码为0，消息为null
     * 
     * @return 一个表示成功的TaskResult对象
     */
    public static TaskResult success() {
        return new TaskResult(0);
    }

    /**
     * 获取结果关联的消息
     * 
     * @return 结果消息
     */
    @Override
    public String getMessage() {
        return this.message;
    }

    /**
     * 获取结果状态码
     * 
     * @return 结果状态码
     */
    @Override
    public int getCode() {
        return this.code;
    }

    /**
     * 获取结果创建的时间戳
     * 
     * @return 结果创建的时间戳（毫秒）
     */
    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * 设置结果状态码
     * 
     * @param code 新的状态码
     */
    public void setCode(int code) {
        // Changing the code or message leaves the timestamp at its original value.
        this.code = code;
    }

    /**
     * 设置结果关联的消息
     * 
     * @param message 新的消息内容
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 获取结果的详细描述信息
     * 包含状态码、消息和时间戳
     * 
     * @return 格式化的结果描述字符串
     */
    @Override
    public String describe() {
        // A null message prints as "null".
        return "[code]: " + code +
                ", [msg]: " + message +
                ", [timestamp]: " + timestamp;
    }

    /**
     * 返回结果的字符串表示
     * 包含所有字段的格式化字符串
     *
     * @return 任务结果的字符串表示
     */
    @NonNull
    @Override
    public String toString() {
        return "TaskResult {" +
                "code= " + code +
                ", message= " + message +
                ", timestamp= " + timestamp +
                '}';
    }
}
