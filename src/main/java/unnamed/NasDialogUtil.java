/*
 * Static helpers that build and show this module's dialogs. They come in three kinds: bottom
 * AppDialogs with an optional FLAG_SECURE window, plain Dialogs inflated from a layout and pinned
 * to the bottom at screen width less 24 dp, and loading dialogs. The plain-Dialog helpers all
 * follow one order: inflate with a null root, call setContentView, then cast the view's layout
 * params to MarginLayoutParams and rewrite the width. That order matters because the params exist
 * only after setContentView. The permission-guide pager gets its pages from buildPermissionTips,
 * which picks a group from NasPermissionConfig.PERMISSION_GROUPS by the lower-cased
 * Build.MANUFACTURER and swaps each image through one of three icon mappers chosen by RomUtil
 * flags. Some helpers return the dialog unshown and others show it at once; several Activity-based
 * ones return null when the activity is finishing or destroyed.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.entity.PermissionSettingEntity;
import com.huawei.fttr.module.nas.ui.appservice.netneighbor.NetNeighborMainActivity;
import com.huawei.fttr.module.nas.ui.setting.autobackup.BackupPermissionActivity;
import com.huawei.fttr.module.nas.ui.setting.autobackup.BackupSettingActivity;
import com.huawei.fttr.module.nas.ui.taskcenter.TransferCenterActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class NasDialogUtil {
    /**
     * Tag for the LogUtils line written when a loading dialog is refused because its activity is
     * null, finishing or destroyed.
     */
    public static final String LOG_TAG = "NasDialogUtil";
    /**
     * Boolean extra set to true on the Intent that showNeighborGuideDialog sends to
     * NetNeighborMainActivity.
     */
    public static final String EXTRA_NEED_GUIDE = "needGuide";
    /**
     * Window verticalMargin, given as a fraction of the screen height rather than in pixels. For
     * example, on a 2400 px tall screen 0.02 lifts a bottom-gravity dialog by about 48 px.
     */
    public static final float VERTICAL_MARGIN_RATIO = 0.02f;
    /**
     * Positions in NasPermissionConfig.PERMISSION_GROUPS returned by getManufacturerIndex, so they
     * must follow the order of that list.
     */
    public static final int INDEX_OPPO = 3;
    public static final int INDEX_XIAOMI = 2;
    public static final int INDEX_VIVO = 4;
    public static final int INDEX_UNKNOWN = 3;

    /**
     * Lower-case names compared against Build.MANUFACTURER after it is lower-cased with the
     * default locale, so these values must stay lower case to ever match.
     */
    public static final String MANUFACTURER_HUAWEI = "huawei";
    public static final String MANUFACTURER_XIAOMI = "xiaomi";
    public static final String MANUFACTURER_OPPO = "oppo";
    public static final String MANUFACTURER_VIVO = "vivo";
    public static final String MANUFACTURER_SAMSUNG = "samsung";
    /**
     * Manufacturers for which showImagePagerDialog removes its not_apply link, tested with
     * contains on the lower-cased manufacturer. The list is a mutable ArrayList, so anything added
     * to it changes that check for every later dialog.
     */
    public static final List<String> MANUFACTURERS_HIDE_NOT_APPLY = new ArrayList<>(Arrays.asList(
            MANUFACTURER_HUAWEI,
            MANUFACTURER_OPPO,
            MANUFACTURER_XIAOMI,
            MANUFACTURER_VIVO
    ));

    /**
     * Shows at once a titled bottom AppDialog built with the one-argument Builder rather than
     * R.style.BottomDialog. The title sits at the start edge and the caller picks both button
     * texts and both callbacks.
     */
    public static void showBottomDialogWithTitle(Context context, View bodyView,
                                                 int titleResId, int positiveTextResId,
                                                 int negativeTextResId,
                                                 AppDialog.ConfirmCallback confirmCallback,
                                                 AppDialog.NegativeCallback negativeCallback) {
        Dialog dialog = new AppDialog.Builder(context)
                .setTitle(titleResId)
                .setCustomView(bodyView)
                .setGravity(Gravity.BOTTOM)
                .setTitleGravity(Gravity.START)
                .setPositiveText(positiveTextResId)
                .setCancelable(true)
                .setConfirmCallback(confirmCallback)
                .setNegativeText(negativeTextResId)
                .setNegativeCallback(negativeCallback)
                .setCancelable(false).create();
        dialog.show();
    }


    /**
     * Bottom dialog with only a negative button; onCancel runs when it is pressed. The dialog is
     * returned unshown. isSecure adds FLAG_SECURE to its window.
     */
    public static AppDialog createCancelDialog(Context context, View bodyView, int negativeTextResId,
                                               boolean isSecure, Runnable onCancel) {
        AppDialog dialog = new AppDialog.Builder(context, R.style.BottomDialog)
                .setCustomView(bodyView)
                .setGravity(Gravity.BOTTOM)
                .setTitleGravity(Gravity.CENTER)
                .setNegativeText(negativeTextResId)
                .setNegativeCallback(onCancel::run)
                .setCancelable(false).create();
        // The flag goes on after create() and before the caller calls show(), so the window is
        // secure from its first frame: no screenshots and no display on non-secure screens.
        if (isSecure) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        return dialog;
    }

    /**
     * Bottom dialog with a positive and a negative button, returned unshown. Either button closes
     * it after its action runs.
     */
    public static AppDialog createConfirmDialog(Context context, View bodyView, int positiveTextResId,
                                                int negativeTextResId, boolean isSecure,
                                                Runnable onNegative, Runnable onPositive) {
        // Both Runnables are bound as method references in this chain, so a null onPositive or
        // onNegative fails as soon as the method runs.
        AppDialog dialog = new AppDialog.Builder(context, R.style.BottomDialog)
                .setCustomView(bodyView)
                .setGravity(Gravity.BOTTOM)
                .setTitleGravity(Gravity.CENTER)
                .setPositiveText(positiveTextResId)
                .setPositiveCallback(onPositive::run)
                .setNegativeText(negativeTextResId)
                .setNegativeCallback(onNegative::run)
                .setCancelable(false).create();
        if (isSecure) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        return dialog;
    }

    /**
     * Like createConfirmDialog, but the negative action is given the dialog itself.
     */
    public static AppDialog createChoiceDialog(Context context, View bodyView, int positiveTextResId,
                                               int negativeTextResId, boolean isSecure,
                                               java.util.function.Consumer<Dialog> onNegative,
                                               Runnable onPositive) {
        // A one-element array lets the lambda below refer to the dialog before createConfirmDialog
        // has returned it. The lambda reads holder[0] only when the negative button fires, and by
        // then the assignment has filled it.
        AppDialog[] holder = new AppDialog[1];
        holder[0] = createConfirmDialog(context, bodyView, positiveTextResId, negativeTextResId, isSecure,
                () -> onNegative.accept(holder[0]), onPositive);
        return holder[0];
    }

    /**
     * Bottom dialog with only a close button, shown at once.
     */
    public static void showCloseDialog(Context context, View bodyView, int negativeTextResId, boolean isSecure) {
        // Delegates to showSecureBottomDialog, which sets the negative text but attaches no
        // callback, so the caller gets no notice of the press.
        showSecureBottomDialog(context, bodyView, negativeTextResId, isSecure);
    }

    /**
     * Titled bottom dialog with the fixed confirm and cancel texts and no FLAG_SECURE; it is shown
     * before returning, so no handle comes back.
     */
    public static void showBottomDialogWithTitleCallback(Context context, View bodyView,
                                                         int titleResId,
                                                         AppDialog.ConfirmCallback confirmCallback,
                                                         AppDialog.NegativeCallback negativeCallback) {
        showSecureBottomDialogWithTitle(context, bodyView, titleResId, false, confirmCallback, negativeCallback);
    }

    /**
     * Shown immediately, with a single negative button and no negative callback. Pass isSecure to
     * keep the body out of screenshots.
     */
    public static void showSecureBottomDialog(Context context, View bodyView, int negativeTextResId, boolean isSecure) {
        Dialog dialog = new AppDialog.Builder(context, R.style.BottomDialog)
                .setCustomView(bodyView)
                .setGravity(Gravity.BOTTOM)
                .setTitleGravity(Gravity.CENTER)
                .setCancelable(true)
                .setNegativeText(negativeTextResId)
                .setCancelable(false).create();
        if (isSecure) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        dialog.show();
    }

    /**
     * Button texts are fixed to R.string.confirm and R.string.nas_cancel; callers choose only the
     * title, body, secure flag and callbacks. FLAG_SECURE is added before show(), never after.
     */
    public static void showSecureBottomDialogWithTitle(Context context, View bodyView,
                                                       int titleResId, boolean isSecure,
                                                       AppDialog.ConfirmCallback confirmCallback,
                                                       AppDialog.NegativeCallback negativeCallback) {
        Dialog dialog = new AppDialog.Builder(context, R.style.BottomDialog)
                .setTitle(titleResId)
                .setCustomView(bodyView)
                .setGravity(Gravity.BOTTOM)
                .setTitleGravity(Gravity.START)
                .setPositiveText(R.string.confirm)
                .setNegativeText(R.string.nas_cancel)
                .setConfirmCallback(confirmCallback)
                .setNegativeCallback(negativeCallback)
                .setCancelable(false).create();
        if (isSecure) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        dialog.show();
    }

    /**
     * Compares the entity's image id against four specific drawables and returns a different
     * drawable of the same prefix for each. Any other id, including one that is already a
     * later-step image, comes back unchanged.
     */
    public static int getPermissionIconNext(PermissionSettingEntity entity) {
        if (entity.getImageResourceId() == R.drawable.ic_permission_huawei3) {
            return R.drawable.ic_permission_huawei5;
        } else if (entity.getImageResourceId() == R.drawable.ic_permission_xiaomi1) {
            return R.drawable.ic_permission_xiaomi4;
        } else if (entity.getImageResourceId() == R.drawable.ic_permission_oppo1) {
            return R.drawable.ic_permission_oppo4;
        } else if (entity.getImageResourceId() == R.drawable.ic_permission_vivo2) {
            return R.drawable.ic_permission_vivo4;
        }
        return entity.getImageResourceId();
    }

    /**
     * 构建添加到传输列表的提示弹窗
     */
    public static Dialog createMoveTipsDialog(Activity context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_move_tips, null);
        TextView title = view.findViewById(R.id.tip_title);
        title.setText(R.string.nas_batch_operation_dialog_title);
        title.setVisibility(View.VISIBLE);
        TextView tip = view.findViewById(R.id.tip_des);
        tip.setText(R.string.nas_add_file_to_transfer_list_tips);
        TextView known = view.findViewById(R.id.tv_known);
        known.setText(R.string.got_it_tip);
        TextView transfer = view.findViewById(R.id.tv_tranfer_center);
        transfer.setText(R.string.nas_enter_the_transfer_list);
        // Only the texts are set here. The tv_known and tv_tranfer_center listeners are left for
        // the caller to wire on the returned dialog, which createDialogFromView has already shown,
        // or which is null when the activity is finishing or destroyed.
        return createDialogFromView(context, view);
    }

    /**
     * Shows a bottom guide whose apply button saves the agreement state in PhotoBackupViewModel
     * and opens BackupSettingActivity, while cancel only dismisses. The layout must hold
     * agree_checked, nas_negative_btn and nas_positive_btn; otherwise findViewById returns null
     * and setting a listener throws.
     */
    public static Dialog showBackupGuideDialog(Context context, int layoutId) {
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        final Dialog dialog = new Dialog(context, R.style.BottomDialog);
        ImageView agreeCheck = view.findViewById(R.id.agree_checked);
        Button cancel = view.findViewById(R.id.nas_negative_btn);
        Button apply = view.findViewById(R.id.nas_positive_btn);
        cancel.setOnClickListener(v -> dialog.dismiss());
        apply.setOnClickListener(v -> {
            PhotoBackupViewModel.setAgreeChecked(agreeCheck.isSelected());
            context.startActivity(new Intent(context, BackupSettingActivity.class));
            dialog.dismiss();
        });
        agreeCheck.setOnClickListener(v -> {
            PhotoBackupViewModel.setAgreeChecked(agreeCheck.isSelected());
            agreeCheck.setSelected(!agreeCheck.isSelected());
        });
        dialog.setContentView(view);
        // parent为ViewGroup.MarginLayoutParams
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width is the screen width less 24 dp. If dp2px converts at density 3, that is 72 px, so
        // a 1080 px wide screen gives a 1008 px wide view.
        layoutParams.width = dm.widthPixels - DensityUtil.dp2px(24.0f);
        view.setLayoutParams(layoutParams);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(lp);
        // Not cancelable, so back presses are ignored and only the two buttons close it.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * 跳转到手机设置页，小米、Vivo、三星跳转更细粒度的APP设置页
     *
     * @param context 上下文
     */
    public static void openSettingsPage(Context context) {
        Intent intent;
        String manufacturer = android.os.Build.MANUFACTURER.toLowerCase(Locale.getDefault());
        // For the three listed constants, the intent opens this app's own details page through a
        // package: URI built from context.getPackageName(). Every other device, and any name that
        // does not match exactly, gets the general Settings screen.
        if (MANUFACTURER_XIAOMI.equals(manufacturer) || MANUFACTURER_VIVO.equals(manufacturer)
                || MANUFACTURER_SAMSUNG.equals(manufacturer)) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse("package:" + context.getPackageName());
            intent.setData(uri);
        } else {
            intent = new Intent(Settings.ACTION_SETTINGS);
        }
        context.startActivity(intent);
    }

    /**
     * 获取鸿蒙系统的权限设置引导示意图
     */
    public static int getPermissionIconHarmony(PermissionSettingEntity entity) {
        if (entity.getImageResourceId() == R.drawable.ic_permission_huawei3) {
            return R.drawable.ic_permission_huawei3;
        } else if (entity.getImageResourceId() == R.drawable.ic_permission_xiaomi1) {
            return R.drawable.ic_permission_xiaomi1;
        } else if (entity.getImageResourceId() == R.drawable.ic_permission_oppo1) {
            return R.drawable.ic_permission_oppo1;
        } else if (entity.getImageResourceId() == R.drawable.ic_permission_vivo2) {
            return R.drawable.ic_permission_vivo2;
        }
        return entity.getImageResourceId();
    }

    /**
     * Shows a bottom dialog that spans the full screen width with no side inset, unlike the other
     * layout helpers, over a translucent window background. setCancelable is never called, so the
     * Dialog default leaves it cancelable by back press, and no buttons are wired.
     */
    public static Dialog showTranslucentDialog(Context context, int layoutId) {
        final Dialog dialog = new Dialog(context, R.style.BottomDialog);
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        dialog.setContentView(view);
        // parent为ViewGroup.MarginLayoutParams
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // 设置dialog宽为屏幕宽
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        layoutParams.width = dm.widthPixels;
        view.setLayoutParams(layoutParams);
        // 设置dialog底部显示
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // 透明色背景
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.nas_bg_dialog_taranslucent);

        dialog.show();
        return dialog;
    }

    /**
     * Shows a bottom, non-cancelable dialog from a layout that must contain got_ittv. Tapping that
     * view is the only way this code dismisses it.
     */
    public static Dialog showGotItDialog(Context context, int layoutId) {
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        final Dialog dialog = new Dialog(context, R.style.BottomDialog);
        TextView gotIt = view.findViewById(R.id.got_ittv);
        gotIt.setOnClickListener(v -> {
            if (dialog == null) {
                return;
            }
            dialog.dismiss();
        });
        dialog.setContentView(view);
        // parent为ViewGroup.MarginLayoutParams
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // 设置dialog宽为屏幕宽减去左右边距
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        layoutParams.width = dm.widthPixels - DensityUtil.dp2px(24.0f);
        view.setLayoutParams(layoutParams);
        // 设置dialog底部显示
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(lp);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * 获取对应ROM的权限引导图示
     * @return 权限引导弹窗
     */
    public static Dialog showImagePagerDialog(Context context, int layoutId) {
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        final Dialog dialog = new Dialog(context, R.style.BottomDialog);
        ViewPager2 viewPager2 = view.findViewById(R.id.viewpager_image);
        // buildPermissionTips always returns a list, possibly empty, so an adapter is attached in
        // every case; an empty list gives a pager with no pages.
        List<PermissionSettingEntity> pics = buildPermissionTips();
        if (pics != null) {
            PermissionAdapter adapter = new PermissionAdapter();
            adapter.setData(pics);
            viewPager2.setAdapter(adapter);
        }
        // Keeps up to three pages on each side of the current one bound, so swiping back and forth
        // through the guide images does not rebind them.
        viewPager2.setOffscreenPageLimit(3);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });
        Button cancel = view.findViewById(R.id.nas_negative_btn);
        Button apply = view.findViewById(R.id.nas_positive_btn);
        TextView notApply = view.findViewById(R.id.not_apply);
        cancel.setOnClickListener(v -> dialog.dismiss());
        // Apply opens settings through openSettingsPage first and then dismisses, so the dialog is
        // gone when the user returns.
        apply.setOnClickListener(v -> {
            openSettingsPage(context);
            dialog.dismiss();
        });
        String manufacturer = android.os.Build.MANUFACTURER.toLowerCase(Locale.getDefault());
        // When hidden, the link is removed from layout. Elsewhere a tap starts
        // BackupPermissionActivity and leaves this dialog open, since that listener does not
        // dismiss it.
        if (MANUFACTURERS_HIDE_NOT_APPLY.contains(manufacturer)) {
            notApply.setVisibility(View.GONE);
        }
        notApply.setOnClickListener(v -> {
            BackupPermissionActivity.start(context);
        });
        dialog.setContentView(view);
        // parent为ViewGroup.MarginLayoutParams
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // 设置dialog宽为屏幕宽减去左右边距
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        layoutParams.width = dm.widthPixels - DensityUtil.dp2px(24.0f);
        view.setLayoutParams(layoutParams);
        // 设置dialog底部显示
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(lp);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * Shows a non-cancelable dialog where both buttons record the agree_checked state through
     * setRecommendAutoBackupAgreed before dismissing. Apply also starts BackupSettingActivity with
     * the boolean extra isFromBackupDialog set to true.
     */
    public static Dialog showBackupPermissionDialog(Context context, int layoutId) {
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        final Dialog dialog = new Dialog(context, R.style.BottomDialog);
        ImageView agreeCheck = view.findViewById(R.id.agree_checked);
        Button cancel = view.findViewById(R.id.nas_negative_btn);
        Button apply = view.findViewById(R.id.nas_positive_btn);
        cancel.setOnClickListener(v -> {
            PhotoBackupViewModel.setRecommendAutoBackupAgreed(agreeCheck.isSelected());
            dialog.dismiss();
        });
        apply.setOnClickListener(v -> {
            PhotoBackupViewModel.setRecommendAutoBackupAgreed(agreeCheck.isSelected());
            Intent intent = new Intent(context, BackupSettingActivity.class);
            intent.putExtra("isFromBackupDialog", true);
            context.startActivity(intent);
            dialog.dismiss();
        });
        agreeCheck.setOnClickListener(v -> {
            PhotoBackupViewModel.setRecommendAutoBackupAgreed(agreeCheck.isSelected());
            agreeCheck.setSelected(!agreeCheck.isSelected());
        });
        dialog.setContentView(view);
        // parent为ViewGroup.MarginLayoutParams
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // 设置dialog宽为屏幕宽减去左右边距
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        layoutParams.width = dm.widthPixels - DensityUtil.dp2px(24.0f);
        view.setLayoutParams(layoutParams);
        // 设置dialog居中显示
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Unlike the other layout helpers, this one centres the window instead of pinning it to
        // the bottom; the width rule is the same.
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * 获取ctm版本的权限设置引导示意图
     *
     * @param entity 权限配置项目
     * @return 权限配置示意图
     */
    public static int getPermissionIconCtm(PermissionSettingEntity entity) {
        // Four known first-step ids are swapped for their _ctm drawables; any other id falls
        // through to the else branch and is returned unchanged.
        if (entity.getImageResourceId() == R.drawable.ic_permission_huawei3) {
            return R.drawable.ic_permission_huawei_ctm;
        } else if (entity.getImageResourceId() == R.drawable.ic_permission_xiaomi1) {
            return R.drawable.ic_permission_xiaomi_ctm;
        } else if (entity.getImageResourceId() == R.drawable.ic_permission_oppo1) {
            return R.drawable.ic_permission_oppo_ctm;
        } else if (entity.getImageResourceId() == R.drawable.ic_permission_vivo2) {
            return R.drawable.ic_permission_vivo_ctm;
        } else {
            return entity.getImageResourceId();
        }
    }

    /**
     * Maps a lower-case manufacturer name to a PERMISSION_GROUPS position. The first constant, any
     * unrecognised name and null all give 0, since equals on a constant never throws for null.
     * Matching is exact, so a name with any upper-case letter also falls to 0.
     */
    public static int getManufacturerIndex(String manufacturer) {
        if (MANUFACTURER_HUAWEI.equals(manufacturer)) {
            return 0;
        } else if (MANUFACTURER_XIAOMI.equals(manufacturer)) {
            return INDEX_XIAOMI;
        } else if (MANUFACTURER_OPPO.equals(manufacturer)) {
            return INDEX_OPPO;
        } else if (MANUFACTURER_VIVO.equals(manufacturer)) {
            return INDEX_VIVO;
        } else {
            return 0;
        }
    }

    /**
     * 带有确认和取消按钮的底部弹窗
     *
     * @param context        activity
     * @param customView     dialog引导view
     * @param positiveNameId 确认按钮文本
     * @param negativeNameId 取消按钮文本
     * @param isSecure       是否禁止截屏录屏
     * @return 弹窗
     */
    public static AppDialog buildDialogWithNegativeAndPositive(Context context, View customView, int positiveNameId,
                                                               int negativeNameId, boolean isSecure,
                                                               AppDialog.NegativeCallback negativeCallback,
                                                               AppDialog.PositiveCallback positiveCallback) {
        // Returned unshown with FLAG_SECURE applied when asked, so the caller must call show()
        // itself; both texts and both callbacks come from the caller.
        AppDialog dialog = new AppDialog.Builder(context, R.style.BottomDialog)
                .setCustomView(customView)
                .setGravity(Gravity.BOTTOM)
                .setTitleGravity(Gravity.CENTER)
                .setPositiveText(positiveNameId)
                .setCancelable(true)
                .setNegativeText(negativeNameId)
                .setNegativeCallback(negativeCallback)
                .setPositiveCallback(positiveCallback)
                .setCancelable(false).create();
        if (isSecure) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        return dialog;
    }

    /**
     * Shows a bottom dialog holding an input view under the title, with confirm and cancel
     * buttons. Confirm hands the dialog to the callback and leaves it open (the callback closes it
     * once the input is accepted); cancel closes it after the negative callback.
     */
    public static AppDialog showEditDialog(Context context, View inputView, int titleId, int positiveNameId,
                                           int negativeNameId, AppDialog.ConfirmCallback confirmCallback,
                                           AppDialog.NegativeCallback negativeCallback) {
        AppDialog dialog = new AppDialog.Builder(context, R.style.BottomDialog)
                .setTitle(titleId)
                .setCustomView(inputView)
                .setGravity(Gravity.BOTTOM)
                .setTitleGravity(Gravity.CENTER)
                .setPositiveText(positiveNameId)
                .setNegativeText(negativeNameId)
                .setConfirmCallback(confirmCallback)
                .setNegativeCallback(negativeCallback)
                .setCancelable(false).create();
        // Shown before returning, so the returned handle is for dismissing or reading the input
        // later, not for a first show().
        dialog.show();
        return dialog;
    }

    /**
     * showEditDialog with the usual confirm and cancel texts.
     */
    public static AppDialog showInputDialog(Context context, View inputView, int titleId,
                                            AppDialog.ConfirmCallback confirmCallback,
                                            AppDialog.NegativeCallback negativeCallback) {
        return showEditDialog(context, inputView, titleId, R.string.confirm, R.string.nas_cancel, confirmCallback,
                negativeCallback);
    }

    /**
     * Same bottom layout as buildDialogWithNegativeAndPositive, but the caller supplies a
     * ConfirmCallback and a PositiveCallback, while the negative button gets text and no callback.
     * Returned unshown.
     */
    public static AppDialog buildDialogWithCallbacks(Context context, View customView, int positiveNameId,
                                                     int negativeNameId, boolean isSecure,
                                                     AppDialog.ConfirmCallback confirmCallback,
                                                     AppDialog.PositiveCallback positiveCallback) {
        AppDialog dialog = new AppDialog.Builder(context, R.style.BottomDialog)
                .setCustomView(customView)
                .setGravity(Gravity.BOTTOM)
                .setTitleGravity(Gravity.CENTER)
                .setPositiveText(positiveNameId)
                .setCancelable(true)
                .setNegativeText(negativeNameId)
                .setConfirmCallback(confirmCallback)
                .setPositiveCallback(positiveCallback)
                .setCancelable(false).create();
        if (isSecure) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        return dialog;
    }

    /**
     * Unshown bottom dialog with a single negative button that does carry a callback; the
     * caller-controlled counterpart of showSecureBottomDialog.
     */
    public static AppDialog buildDialogNegativeOnly(Context context, View customView,
                                                    int negativeNameId, boolean isSecure,
                                                    AppDialog.NegativeCallback negativeCallback) {
        AppDialog dialog = new AppDialog.Builder(context, R.style.BottomDialog)
                .setCustomView(customView)
                .setGravity(Gravity.BOTTOM)
                .setTitleGravity(Gravity.CENTER)
                .setCancelable(true)
                .setNegativeCallback(negativeCallback)
                .setNegativeText(negativeNameId)
                .setCancelable(false).create();
        if (isSecure) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        return dialog;
    }

    /**
     * 构建弹窗
     *
     * @param activity         activity
     * @param resId            布局文件
     * @return Dialog
     */
    public static Dialog createDialogFromLayout(Activity activity, @LayoutRes int resId) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(activity);
        // Inflated with a null root; createDialogFromView supplies the layout params through
        // setContentView and returns the dialog already shown, or null for a finishing or
        // destroyed activity.
        View contentView = mLayoutInflater.inflate(resId, null);
        return createDialogFromView(activity, contentView);
    }

    /**
     * The boolean reaches createBottomDialogFromView as its isBottom argument. true gives a zero
     * vertical margin, false the 0.02 ratio, and the white background is set either way. No
     * finishing check is made on this path.
     */
    public static Dialog createBackgroundDialog(Activity activity, @LayoutRes int resId, boolean needSetBackground) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(activity);
        View contentView = mLayoutInflater.inflate(resId, null);
        return createBottomDialogFromView(activity, contentView, needSetBackground);
    }

    /**
     * Always requests the white window background; see createDialogFromViewWithBackground for the
     * null return.
     */
    @Nullable
    public static Dialog createDialogFromView(Activity activity, View contentView) {
        return createDialogFromViewWithBackground(activity, contentView, true);
    }

    /**
     * Builds a bottom dialog whose content is 24 dp narrower than the screen and lifted by
     * VERTICAL_MARGIN_RATIO, optionally on the white background, then shows it. The caller gets
     * the shown dialog or null.
     */
    @Nullable
    public static Dialog createDialogFromViewWithBackground(Activity activity, View contentView, boolean needSetBackground) {
        final Dialog dialog = new Dialog(activity, R.style.BottomDialog);
        dialog.setContentView(contentView);
        // parent为ViewGroup.MarginLayoutParams
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        // 设置dialog宽为屏幕宽减去左右边距
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        layoutParams.width = dm.widthPixels - DensityUtil.dp2px(24.0f);
        contentView.setLayoutParams(layoutParams);
        // 设置dialog底部显示
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.verticalMargin = VERTICAL_MARGIN_RATIO;
        lp.gravity = Gravity.BOTTOM;
        if (needSetBackground) {
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.nas_bg_dialog_white);
        }
        // The check runs after the dialog is built but before show(), because adding a window for
        // a dead activity throws WindowManager.BadTokenException. In that case the unshown dialog
        // is dropped and null returned.
        if (activity.isDestroyed() || activity.isFinishing()) {
            return null;
        }
        dialog.show();
        return dialog;
    }

    /**
     * A dialog with a message and one confirm button on contentView; the button dismisses it and
     * onDismiss runs whenever it goes away. Null when the activity is finishing or destroyed.
     */
    @Nullable
    public static Dialog showOneButtonDialog(Activity activity, View contentView, String message,
            DialogInterface.OnDismissListener onDismiss) {
        // Only a ViewGroup can take the added message and button; any other contentView yields
        // null and no dialog is built.
        if (contentView instanceof ViewGroup) {
            ViewGroup body = (ViewGroup) contentView;
            TextView messageView = new TextView(activity);
            messageView.setText(message);
            messageView.setGravity(Gravity.CENTER);
            int padding = DensityUtil.dp2px(24.0f);
            messageView.setPadding(padding, padding, padding, padding);
            // The message and then the button are appended after any children contentView already
            // holds, so an empty container gives just these two, stacked in that order.
            body.addView(messageView);
            Button confirmButton = new Button(activity);
            confirmButton.setText(R.string.confirm);
            body.addView(confirmButton);
            // Width is not final here: createDialogFromView later rewrites it to screen width less
            // 24 dp.
            contentView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            Dialog dialog = createDialogFromView(activity, contentView);
            // Listeners are attached only when a dialog came back. It is already showing by then,
            // so onDismiss covers every later dismissal, including the one from the button.
            if (dialog != null) {
                dialog.setOnDismissListener(onDismiss);
                confirmButton.setOnClickListener(v -> dialog.dismiss());
            }
            return dialog;
        }
        return null;
    }

    /**
     * 等待框
     *
     * @param activity Activity/fragmentActivity
     * @param msg      等待文本信息
     */
    public static Dialog showMessageDialog(Activity activity, String msg) {
        return showMessageDialogFull(activity, msg, false);
    }

    /**
     * A null or empty msg picks the small loading layout and ignores isFull; otherwise the message
     * layout is used, with the full-screen style when isFull. Returned unshown, or null when the
     * activity is null, finishing or destroyed.
     */
    public static Dialog showMessageDialogFull(Activity activity, String msg, boolean isFull) {
        if (null == activity || activity.isDestroyed() || activity.isFinishing()) {
            LogUtils.logInfo(LOG_TAG, "activity is not exist");
            return null;
        }
        Dialog messageDialog;
        if (TextUtils.isEmpty(msg)) {
            messageDialog = NasDialogUtil.createSmallLoadingDialog(activity);
        } else {
            messageDialog = NasDialogUtil.createLoadingDialogHarmony(activity, msg, isFull);
        }
        messageDialog.setCanceledOnTouchOutside(false);
        // Cancelling ends the owning activity. With a message and isFull the dialog is
        // non-cancelable, so back presses cannot reach this listener there.
        messageDialog.setOnCancelListener(dialog -> activity.finish());
        return messageDialog;
    }

    /**
     * 创建加载对话框
     *
     * @param context Context
     * @return Dialog
     */
    public static Dialog createSmallLoadingDialog(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View mainRelLayout = inflater.inflate(R.layout.progressdialog_small_harmony, null);
        // Only the dialog_view LinearLayout becomes the content. If that view still had a parent,
        // setContentView would throw IllegalStateException, so it must be the layout's root.
        LinearLayout mLinearLayout = mainRelLayout.findViewById(R.id.dialog_view);
        TextView mTxtVwMsg = mainRelLayout.findViewById(R.id.tipTextView);
        // Cleared so this variant shows the spinner with no message.
        mTxtVwMsg.setText("");
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog_harmony);
        loadingDialog.setCancelable(true);
        loadingDialog.setContentView(mLinearLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return loadingDialog;
    }

    /**
     * Shows a bottom, non-cancelable guide. The positive button dismisses it if still showing and
     * opens NetNeighborMainActivity with EXTRA_NEED_GUIDE set; the negative one only dismisses.
     * Both ids are read as TextView, so Buttons in the layout work too.
     */
    public static Dialog showNeighborGuideDialog(Context context, int layoutId) {
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        final Dialog dialog = new Dialog(context, R.style.BottomDialog);
        TextView negative = view.findViewById(R.id.nas_negative_btn);
        negative.setOnClickListener(v -> {
            if (dialog == null) {
                return;
            }
            dialog.dismiss();
        });
        TextView positive = view.findViewById(R.id.nas_positive_btn);
        positive.setOnClickListener(v -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            Intent intent = new Intent(context, NetNeighborMainActivity.class);
            intent.putExtra(EXTRA_NEED_GUIDE, true);
            context.startActivity(intent);
        });
        dialog.setContentView(view);
        // parent为ViewGroup.MarginLayoutParams
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // 设置dialog宽为屏幕宽减去左右边距
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        layoutParams.width = dm.widthPixels - DensityUtil.dp2px(24.0f);
        view.setLayoutParams(layoutParams);
        // 设置dialog底部显示
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(lp);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * 构建弹窗
     *
     * @param context          context
     * @param resId            布局文件
     * @param isBottom         是否贴底显示（不留底部边距）
     * @return Dialog
     */
    public static Dialog createBottomDialogFromLayout(Context context, @LayoutRes int resId, boolean isBottom) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        View contentView = mLayoutInflater.inflate(resId, null);
        return createBottomDialogFromView(context, contentView, isBottom);
    }

    /**
     * Unlike createDialogFromViewWithBackground, this accepts any Context, makes no finishing
     * check and always applies the white background. It shows the dialog before returning it.
     */
    public static Dialog createBottomDialogFromView(Context context, View contentView, boolean isBottom) {
        Dialog dialog = new Dialog(context, R.style.BottomDialog);
        dialog.setContentView(contentView);
        // parent为ViewGroup.MarginLayoutParams
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        // 设置dialog宽为屏幕宽减去左右边距
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        layoutParams.width = dm.widthPixels - DensityUtil.dp2px(24.0f);
        contentView.setLayoutParams(layoutParams);
        // 设置dialog底部显示
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // isBottom true puts the dialog flush with the bottom edge. false lifts it by the 0.02
        // ratio, about 48 px on a 2400 px tall screen.
        lp.verticalMargin = isBottom ? 0f : VERTICAL_MARGIN_RATIO;
        lp.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.nas_bg_dialog_white);
        dialog.show();
        return dialog;
    }


    /**
     * 创建加载对话框
     *
     * @param context Context
     * @param msg     String
     * @return Dialog
     */
    public static Dialog createLoadingDialog(final Context context, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View mainRelLayout = inflater.inflate(R.layout.progressdialog, null);
        LinearLayout mLinearLayout = mainRelLayout.findViewById(R.id.dialog_view);
        TextView mTxtVwMsg = mainRelLayout.findViewById(R.id.tipTextView);
        mTxtVwMsg.setText(msg);

        // Cancelable and returned unshown; showLoadingDialog adds the outside-touch rule and the
        // cancel listener that finishes the activity.
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        loadingDialog.setCancelable(true);
        loadingDialog.setContentView(mLinearLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return loadingDialog;
    }

    /**
     * 创建加载对话框
     *
     * @param context Context
     * @param msg     String
     * @return Dialog
     */
    public static Dialog createLoadingDialogHarmony(final Context context, String msg, boolean isFull) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View mainRelLayout = inflater.inflate(R.layout.progressdialog_harmony, null);
        // isFull selects the full-screen style and also turns off cancelling, so back cannot close
        // that variant and the caller must dismiss it.
        Dialog loadingDialog = new Dialog(context, isFull ? R.style.loading_dialog_full_harmony : R.style.loading_dialog_harmony);
        loadingDialog.setCancelable(!isFull);
        TextView mTxtVwMsg = mainRelLayout.findViewById(R.id.tipTextView);
        mTxtVwMsg.setText(msg);
        // The whole inflated view is the content here, whereas createSmallLoadingDialog uses only
        // its dialog_view child.
        loadingDialog.setContentView(mainRelLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return loadingDialog;
    }

    /**
     * 等待框
     *
     * @param activity  Activity/fragmentActivity
     * @param msgResStr 等待文本信息
     */
    public static Dialog showLoadingDialog(FragmentActivity activity, String msgResStr) {
        // A null, finishing or destroyed activity gives null, so callers must null-check before
        // calling show().
        if (null == activity || activity.isDestroyed() || activity.isFinishing()) {
            LogUtils.logInfo(LOG_TAG, "activity is not exist");
            return null;
        }
        Dialog messageDialog = NasDialogUtil.createLoadingDialog(activity, msgResStr);
        messageDialog.setCanceledOnTouchOutside(false);
        // Cancelling the loading dialog, for example by back press, finishes the whole activity
        // rather than only hiding the dialog.
        messageDialog.setOnCancelListener(dialog -> activity.finish());
        return messageDialog;
    }

    /**
     * 创建列表项目
     */
    public static List<PermissionSettingEntity> buildPermissionTips() {
        // Both ROM flags are read once before the loop. The first true flag wins, so a device
        // reporting both gets the getPermissionIconHarmony images.
        boolean isHarmony = RomUtil.isHarmony();
        boolean isCtm = RomUtil.isCtm();
        List<PermissionSettingEntity> permissionTips = new ArrayList<>();
        String manufacturer = android.os.Build.MANUFACTURER.toLowerCase(Locale.getDefault());
        int index = getManufacturerIndex(manufacturer);
        if (index != -1) {
            List<List<PermissionSettingEntity>> permissionGroups = NasPermissionConfig.PERMISSION_GROUPS;
            // The size check keeps an index past the configured groups from throwing; the result
            // is then an empty list.
            if (index < permissionGroups.size()) {
                for (PermissionSettingEntity entity : permissionGroups.get(index)) {
                    // getDesc() is used as a format pattern that receives the app name from
                    // RomUtil.getAppNameResId(), formatted in the default locale. A pattern
                    // needing more than one argument would throw MissingFormatArgumentException.
                    String description = String.format(Locale.getDefault(), entity.getDesc(), ExtendedStringUtils.getStringResource(RomUtil.getAppNameResId()));
                    int imageResourceId;
                    if (isHarmony) {
                        imageResourceId = getPermissionIconHarmony(entity);
                    } else if (isCtm) {
                        imageResourceId = getPermissionIconCtm(entity);
                    } else {
                        imageResourceId = getPermissionIconNext(entity);
                    }
                    // Fresh entities carry the formatted text and mapped image, so the entries
                    // held in PERMISSION_GROUPS are not modified here.
                    PermissionSettingEntity item = new PermissionSettingEntity(description, imageResourceId);
                    permissionTips.add(item);
                }
            }
        }
        return permissionTips;
    }

    /**
     * Reuses the move_file_view progress layout as a failure notice. Progress parts are hidden,
     * the image and close button are shown, and both text lines get the system-busy message. The
     * dialog is already shown by createDialogFromLayout, so these changes apply to a visible
     * window.
     */
    public static void showMoveFileDialog(Activity activity) {
        Dialog dialog = createDialogFromLayout(activity, R.layout.move_file_view);
        if (dialog == null) {
            return;
        }
        dialog.setOnCancelListener(DialogInterface::dismiss);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        lp.gravity = Gravity.BOTTOM;
        // Window width is 95% of the screen, for example 1026 px on a 1080 px wide screen;
        // verticalMargin repeats the VERTICAL_MARGIN_RATIO value.
        lp.width = (int) (dm.widthPixels * 0.95f);
        lp.verticalMargin = 0.02f;
        dialog.getWindow().setAttributes(lp);
        dialog.setCancelable(false);
        // Views are found through the window, because the content view was inflated inside
        // createDialogFromLayout and is not held here.
        window.findViewById(R.id.progress_bar).setVisibility(View.GONE);
        window.findViewById(R.id.hide_move_dialog).setVisibility(View.GONE);
        window.findViewById(R.id.imageView).setVisibility(View.VISIBLE);
        window.findViewById(R.id.close_dialog).setVisibility(View.VISIBLE);
        TextView close = window.findViewById(R.id.close_dialog);
        close.setOnClickListener(v -> dialog.dismiss());
        window.findViewById(R.id.move_percent).setVisibility(View.GONE);
        TextView moveTip = window.findViewById(R.id.move_tip);
        moveTip.setText(R.string.nas_system_busy_failed);
        TextView moveProgress = window.findViewById(R.id.move_progress);
        moveProgress.setText(R.string.nas_system_busy_failed);
        moveProgress.setVisibility(View.VISIBLE);
    }

    public static void showBatchOperationDialog(Activity activity, boolean isBabyAlbum) {
        // Once the user has ticked cb_checkbox and pressed tv_known, this stored flag skips the
        // dialog for good and only the success toast appears.
        if (PreferenceStore.getInstance().getBoolean("BATCH_OPERATION_NO_TIPS")) {
            NasToastUtil.showToast(R.string.add_transfer_success);
            return;
        }
        Dialog dialog = createDialogFromLayout(activity, R.layout.dialog_move_tips);
        if (dialog == null) {
            return;
        }
        dialog.setOnCancelListener(DialogInterface::dismiss);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        TextView title = window.findViewById(R.id.tip_title);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.nas_batch_operation_dialog_title);
        TextView tips = window.findViewById(R.id.tip_des);
        // isBabyAlbum switches both the description and the link text between the task-center
        // wording and the transfer-list wording.
        tips.setText(isBabyAlbum ? R.string.add_file_to_task_center_tips : R.string.nas_batch_operation_dialog_desc);
        TextView tranferCenter = window.findViewById(R.id.tv_tranfer_center);
        tranferCenter.setText(isBabyAlbum ? R.string.transfer_center : R.string.nas_enter_the_transfer_list);
        window.findViewById(R.id.tv_known).setOnClickListener(v -> {
            // The preference is written only when the box is checked at the moment tv_known is
            // pressed. The transfer-center link dismisses without saving it.
            if (((CheckBox) window.findViewById(R.id.cb_checkbox)).isChecked()) {
                PreferenceStore.getInstance().putBoolean("BATCH_OPERATION_NO_TIPS", true);
            }
            dialog.dismiss();
        });
        tranferCenter.setOnClickListener(v -> {
            if (isBabyAlbum) {
                // The int handed to TransferCenterActivity.start depends on isBabyAlbum: 1 in this
                // branch, 3 otherwise; the dialog is dismissed after either start.
                TransferCenterActivity.start(activity, 1);
            } else {
                TransferCenterActivity.start(activity, 3);
            }
            dialog.dismiss();
        });
    }
}
