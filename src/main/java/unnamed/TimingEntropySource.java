/*
 * Derives bytes from thread scheduling timing. A helper thread spins, incrementing a volatile
 * counter, while the caller samples the counter each time it has changed and sleeps 1 ms between
 * checks. In timer mode the low byte of each sample becomes one output byte; otherwise each sample
 * adds its lowest bit, and eight samples are shifted into each byte. The helper thread's loop ends
 * once all samples are taken.
 */
package unnamed;

public class TimingEntropySource {

    public byte[] generateRandomBytes(int expectedSize, boolean shellUseLoop) {
        TimingCounterTask task = new TimingCounterTask();
        return task.collectTimingBits(expectedSize, shellUseLoop);
    }

    private static class TimingCounterTask implements Runnable {

        // Counter incremented by the separate thread

        private volatile int counter = 0;

        private volatile boolean stop = false;

        public byte[] collectTimingBits(int size, boolean isTimer) {

            Thread thread = new Thread(this);

            int previousValue;

            byte[] randomBytes = new byte[size];

            int counter;

            counter = 0;

            this.counter = 0;

            this.stop = false;

            thread.start();

            if (!isTimer) {

                // Bit mode needs eight samples per byte; for example, size 4 takes 32 samples.
                size *= 8;

            }

            previousValue = 0;

            for (counter = 0; counter < size; ++counter) {

                // Waits for the counter to move past the last sample before taking the next one.
                while (this.counter == previousValue) {

                    try {

                        Thread.sleep(1);

                    } // The counter has not been incremented - let's wait a millisecond

                    catch (InterruptedException ignored) {

                        // Nothing to do in loop

                    }

                }

                previousValue = this.counter;

                if (isTimer)

                    randomBytes[counter] = (byte) (previousValue & 0xff);

                else

                    randomBytes[counter / 8] = (byte) ((randomBytes[counter / 8] << 1) | (previousValue & 1));

            }

            this.stop = true;

            return randomBytes;
        }

        @Override

        public void run() {

            while (!this.stop)
                ++this.counter;
        }
    }
}
