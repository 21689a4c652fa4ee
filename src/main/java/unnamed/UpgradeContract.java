package unnamed;

import android.view.animation.RotateAnimation;

/**
 * The gateway plug-in upgrade screen and the presenter that drives it.
 */
public interface UpgradeContract {
    /**
     * What the upgrade screen shows: the idle or the running layout, the progress and the outcome.
     */
    interface UpgradeView {
        void showNoUpgradeLayout();

        void showUpgradeLayout();

        void hideLeftTopView();

        void showProgressBar(int progress);

        void startAnimation(RotateAnimation animation);

        void stopAnimation();

        void showProcessingView(String processing);

        void showSuccessView(String success);

        void showFailureView(String failure);

        void showFinishView();

        void showNoticeView();
    }

    /**
     * Runs the upgrade and leaves the screen when it is done.
     */
    interface UpgradePresenterView {
        void start();

        void goToLogin();

        void goToFeedback();

        void finishUpgrade();

        void stopAnimation();
    }
}
