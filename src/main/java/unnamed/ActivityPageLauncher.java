/*
 * Exposes one shared launcher instance and passes each page-open request straight to the inherited
 * handleBack, along with the source activity and the real-page flag.
 */
package unnamed;

import android.app.Activity;

/**
 * 类的介绍：Activity跳转类
 */
public class ActivityPageLauncher extends BackPageNavigator {

    public ActivityPageLauncher() {}

    //获取单例
    public static final class SingletonHolder {
        /**
         * Built when SingletonHolder is first initialized, which happens on the first getInstance
         * call.
         */
        public static final ActivityPageLauncher INSTANCE = new ActivityPageLauncher();
        
        public static ActivityPageLauncher getInstance() {
            return INSTANCE;
        }
    }

    public static ActivityPageLauncher getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * 普通的界面跳转
     *
     * @param activity   源Activity
     * @param isTruePage 是否为真实页面
     */
    public void openPage(Activity activity, boolean isTruePage) {
        handleBack(activity, isTruePage);
    }
}
