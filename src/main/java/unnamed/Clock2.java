/*
 * Defines a source of the current Instant. The nested singleton SystemClock2 answers now() by
 * delegating to a library call, and the one instance of the empty Companion is exposed as DEFAULT.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

import kotlin.SinceKotlin;

import kotlin.time.Instant;

/**
 * A source of {@link Instant} values.
 */
@SinceKotlin(version = "2.1")
@OptInRequirement
public interface Clock2 {
	
	/**
	 * Returns the current instant.
	 */
	@NotNull Instant now();
	
	final class SystemClock2 implements Clock2 {
		
		public static final @NotNull SystemClock2 INSTANCE = new SystemClock2();
		
		/**
		 * Private, so INSTANCE is the only SystemClock2 there is.
		 */
		private SystemClock2() {
		}
		
		@Override
		public @NotNull Instant now() {
			return kotlin.time.j.c();
		}
	}
	
	final class Companion {
		static final @NotNull Companion INSTANCE = new Companion();
		
		private Companion() {
		}
	}
	
	/**
	 * Shared companion instance.
	 */
	@NotNull Companion DEFAULT = Companion.INSTANCE;
}
