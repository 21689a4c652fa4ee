/*
 * Records each view's visibility and on-screen center into the transition values, and reads them
 * back for subclasses that compute propagation delays. captureValues stores both under this
 * class's own keys. getVisibility, getStartX and getStartY read them back, falling back to GONE or
 * -1 when the values or keys are absent.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.transition.TransitionPropagation;

import android.view.View;

import androidx.transition.TransitionValues;

/**
 * 基于可见性的Transition传播，捕获视图的可见性及其在屏幕上的中心点坐标
 */
public abstract class VisibilityPropagation extends TransitionPropagation {
	
	// 可见性键值
	private static final String VISIBILITY_KEY = "android:visibilityPropagation:visibility";
	
	// 视图中心点
	private static final String CENTER_KEY = "android:visibilityPropagation:center";
	
	// 传播键
	private static final String[] PROPAGATION_KEYS = {VISIBILITY_KEY, CENTER_KEY};
	
	/**
	 * 获取对应坐标系的坐标数值
	 * @param values       过渡值
	 * @param coordinateId 0 x轴 1 y轴
	 * @return int
	 */
	private static int getCenterCoordinate(@Nullable TransitionValues values, int coordinateId) {
		// Returns -1 for null values or when no center was captured. coordinateId selects index 0
		// for x and 1 for y, and any other id throws ArrayIndexOutOfBoundsException.
		if (values == null) {
			return -1;
		}
		
		int[] position = (int[])values.values.get(CENTER_KEY);
		if (position == null) {
			return -1;
		}
		
		return position[coordinateId];
	}
	
	
	/**
	 * 捕获传播值，记录视图的可见性和屏幕中心点坐标
	 * @param transitionValues 过渡值
	 */
	@Override
	public void captureValues(@NonNull TransitionValues transitionValues) {
		// 捕获可见性
		View view = transitionValues.view;
		// Prefers a visibility another transition already stored under the
		// android:visibility:visibility key, and falls back to the view's current visibility.
		Integer visibility = (Integer)transitionValues.values.get("android:visibility:visibility");
		if (visibility == null) {
			visibility = view.getVisibility();
		}
		transitionValues.values.put(VISIBILITY_KEY, visibility);
		
		// 捕获View在屏幕坐标上的位置
		final int[] position = new int[2];
		view.getLocationOnScreen(position);
		
		final int mLeft = position[0]  + Math.round(view.getTranslationX());
		final int mTop = position[1]  + Math.round(view.getTranslationY());
		// Example: a view at screen position (100, 200) with translation (0, 10), width 50 and
		// height 31 gives center (125, 225). The half height rounds down through integer division.
		final int mCenterX = mLeft + view.getWidth() / 2;
		final int mCenterY  = mTop + view.getHeight() / 2;

		// Reuses the location array to hold the center, so the stored array contains center
		// coordinates, not the top-left corner.
		position[0] = mCenterX;
		position[1] = mCenterY;
		transitionValues.values.put(CENTER_KEY, position);
	}
	
	
	/**
	 * 返回传播所使用的属性键
	 * @return 传播key
	 */
	@Nullable
	@Override
	public String[] getPropagationProperties() {
		return PROPAGATION_KEYS;
	}
	
	/**
	 * 获取当前View可见性
	 * @param values 过渡值
	 * @return 可见性
	 */
	public int getVisibility(@Nullable TransitionValues values) {
		// Treats missing values, or no captured visibility, as GONE.
		if (values == null) {
			return View.GONE;
		}
		
		Integer visibility = (Integer)values.values.get(VISIBILITY_KEY);
		if (visibility == null) {
			return View.GONE;
		}
		
		return visibility;
	}
	
	/**
	 * 获取View中心点的x坐标
	 * @param values 过渡值
	 * @return x坐标轴
	 */
	public int getStartX(@Nullable TransitionValues values) {
		return getCenterCoordinate(values, 0);
	}
	
	/**
	 * 获取View中心点的y坐标
	 * @param values 过渡值
	 * @return y坐标轴
	 */
	public int getStartY(@Nullable TransitionValues values) {
		return getCenterCoordinate(values, 1);
	}
}
