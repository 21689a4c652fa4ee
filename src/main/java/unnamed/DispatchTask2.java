package unnamed;

/**
 * A command object to deliver a pending event to a dispatcher.
 */
class DispatchTask2 implements Runnable {
	final EventDispatcher dispatcher;
	final PendingEvent event;

	DispatchTask2(EventDispatcher dispatcher, PendingEvent event) {
		this.dispatcher = dispatcher;
		this.event = event;
	}

	@Override
	public void run() {
		// Dispatch happens on whichever thread runs this task.
		dispatcher.dispatch(event);
	}
}
