/*
 * Wraps a MessageBus of SmbEvent: post publishes and register subscribes, and by default bus
 * errors are logged as a warning under "smb".
 */
package unnamed;

public class SafeEventBus
{
	public final MessageBus<SmbEvent> bus;
	
	public SafeEventBus()
	{
		this(new GuardedMessageBus(error -> ModuleFacade.logWarning("smb", "SMBEventBus error ")));
	}
	
	public SafeEventBus(MessageBus<SmbEvent> wrappedBus)
	{
		this.bus = wrappedBus;
	}
	
	public void post(SmbEvent object)
	{
		bus.publish(object);
	}
	
	public void register(Object object)
	{
		bus.subscribe(object);
	}
}
