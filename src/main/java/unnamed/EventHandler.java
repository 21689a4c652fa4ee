package unnamed;

/**
 * 事件Event 处理
 * 
 * 
 */
public abstract class EventHandler
{
    /**
     * 事件处理做具体逻辑
     * 
     * @param event
     *            事件
     */
    public abstract void handle(Event event);
    
}
