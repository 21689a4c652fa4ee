package unnamed;

/**
 * Owner of a DispatchHandler, whose messages each carry a PackageTask: message 0 starts the task,
 * message 1 ends it.
 */
class PackageProcessor {
    interface PackageTask {
        void onStart();

        void onEnd();
    }
}
