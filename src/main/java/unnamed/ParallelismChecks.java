/*
 * Rejects a parallelism level below 1 with IllegalArgumentException; for example, 0 or -3 throws
 * and 1 passes.
 */
package unnamed;

public final class ParallelismChecks {
	// 并行度必须为正数
	public static final void checkParallelism(int parallelism) {
		if (parallelism < 1) {
			String message = "Expected positive parallelism level, but got " + parallelism;
			throw new IllegalArgumentException(message.toString());
		}
	}
}
