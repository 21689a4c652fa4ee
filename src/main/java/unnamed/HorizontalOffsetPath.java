/*
 * PathDrawer wrapper that forwards every call to a delegate, moving each arc's center before it is
 * drawn.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class HorizontalOffsetPath extends PathDrawer {
	private final PathDrawer delegate;
	private final float offsetX;

	public HorizontalOffsetPath(@NonNull PathDrawer delegate, float offsetX) {
		this.delegate = delegate;
		this.offsetX = offsetX;
	}

	@Override
	boolean canDraw() {
		return delegate.canDraw();
	}

	@Override
	public void drawArc(float centerX, float centerY, float radius, @NonNull Canvas2 buffer) {
		// Only centerY changes, by subtracting offsetX: centerY 50 with offsetX 10 reaches the
		// delegate as 40.
		delegate.drawArc(centerX, centerY - offsetX, radius, buffer);
	}
}
