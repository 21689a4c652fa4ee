/*
 * Static factory for the app's dialogs, built on the AppMessageDialog, ChoiceDialog, InputDialog
 * and CustomViewDialog builders plus a plain loading Dialog. Most methods build and show at once
 * and return nothing. getDialogWithoutNegative, getDialogWithRefuse and createDialog return an
 * unshown dialog for the caller to show. showAppUpdateDialog and showCommonItemDialog show the
 * dialog and also return it so the caller can keep a handle. Wrappers taking resource ids resolve
 * them with getString and delegate to the CharSequence forms, and callbacks go straight to the
 * builders with no static state kept.
 */
package com.huawei.netopen.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.sdk.entry.ShowDialogParameter;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog.OnChoiceClickCallback;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog.OnClickInputResultCallback;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog.OnClickResultCallback;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog.DialogClickCallback;
import com.huawei.netopen.common.utils.tools.Logger;

/**
 * 对话框
 *
 */
public final class DialogUtil {
    private static final String TAG = "DialogUtil";

    /**
     * Upper bound on characters in the number field of showInputNumberDialog.
     */
    private static final int PHONE_NUM_MAX_LEN = 20;

    /**
     * Not instantiable; every member is static.
     */
    private DialogUtil() {
    }

    /**
     * Returns a loading dialog labelled with the loading string. It returns null when the activity
     * is null, destroyed or finishing, so callers must null-check before calling show().
     */
    public static Dialog createDialog(AppCompatActivity activity) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            Logger.error(TAG, "activity is not exist");
            return null;
        }

        Dialog dialog = createLoadingDialog(activity, activity.getString(R.string.loading));
        // Back still dismisses it, because createLoadingDialog sets it cancelable, but taps
        // outside do not.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Inflates the progress layout and puts msg in its tip text. The dialog_view container becomes
     * the content, stretched to match parent under the loading_dialog style.
     */
    private static Dialog createLoadingDialog(Context context, String msg) {
        View v = LayoutInflater.from(context).inflate(R.layout.progressdialog_no_deal, null);

        LinearLayout layout = v.findViewById(R.id.dialog_view);
        TextView tipTextView = v.findViewById(R.id.tipTextView);
        tipTextView.setText(msg);

        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        loadingDialog.setCancelable(true);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return loadingDialog;
    }

    /**
     * Single-button dialog: setNegative(null) drops the negative button. It is returned unshown;
     * showDialogWithoutNegative is the variant that shows it.
     */
    public static AppCommonDialog getDialogWithoutNegative(Context context, String title, String message, String yes,
                                                           OnClickResultCallback callback) {
        return new AppMessageDialog.Builder(context).setMessage(message).setTitle(title).setPositive(yes).setNegative(null)
                .addOnClickResultCallback(callback).build();
    }

    /**
     * Builds without showing a dialog whose negative button reads refuse and whose message uses
     * 1.25 line spacing. Note that positiveText comes before message; showDialogWithRefuse shows
     * the same setup at once.
     */
    public static AppCommonDialog getDialogWithRefuse(Context context, CharSequence title, CharSequence positiveText, CharSequence message,
                                                      OnClickResultCallback callback) {
        return new AppMessageDialog.Builder(context).setMessage(message).setMessageLineSpacing(1.25f).setTitle(title)
                .setPositive(positiveText).setNegative(context.getString(R.string.refuse)).addOnClickResultCallback(callback).build();
    }

    /**
     * Offers three choices (just once, always allow, skip) through showCommonItemDialog, so the
     * first is preselected and the returned dialog is already showing.
     */
    public static AppCommonDialog showAppUpdateDialog(Context context, String title, String message, OnChoiceClickCallback callback) {
        return showCommonItemDialog(context, title, message,
                new String[]{context.getString(R.string.just_once), context.getString(R.string.always_allow),
                        context.getString(R.string.skip)},
                callback);
    }

    /**
     * Single-choice list with checkIndex preselected and confirm and cancel buttons. It is the
     * same as showUncancelableCheckListDialog minus the setCancelable(false) call.
     */
    public static void showCommonCheckListDialog(Context context, String title, String[] menuList, int checkIndex,
                                                 OnChoiceClickCallback callback) {
        new ChoiceDialog.ChoiceBuilder(context).setChoiceClickCallback(callback).setItems(menuList, checkIndex).setTitle(title)
                .setPositive(R.string.confirm).setNegative(R.string.cancel).build().show();
    }

    /**
     * Uses the confirm string as the positive text and delegates to the five-argument form, which
     * adds a cancel button.
     */
    public static void showCommonDialog(Context context, CharSequence title, CharSequence message, OnClickResultCallback callback) {
        showCommonDialog(context, title, context.getString(R.string.confirm), message, callback);
    }

    /**
     * Parameter order is title, positiveText, message; passing the message second would put it on
     * the button.
     */
    public static void showCommonDialog(Context context, CharSequence title, CharSequence positiveText, CharSequence message,
                                        OnClickResultCallback callback) {
        new AppMessageDialog.Builder(context).setMessage(message).setTitle(title).setPositive(positiveText)
                .setNegative(context.getString(R.string.cancel)).addOnClickResultCallback(callback).build().show();
    }

    /**
     * Resolves both resource ids to strings, then takes the confirm/cancel path above. Int
     * arguments select this overload over the CharSequence one.
     */
    public static void showCommonDialog(Context context, int title, int message, OnClickResultCallback callback) {
        showCommonDialog(context, context.getString(title), context.getString(message), callback);
    }

    /**
     * Same as the five-argument form, but the two button colours are passed through to the builder
     * unchanged.
     */
    public static void showCommonDialog(Context context, CharSequence title, CharSequence positiveText, CharSequence message,
                                        int positiveTextColor, int negativeTextColor, OnClickResultCallback callback) {
        new AppMessageDialog.Builder(context).setMessage(message).setPositiveTextColor(positiveTextColor)
                .setNegativeTextColor(negativeTextColor).setTitle(title).setPositive(positiveText)
                .setNegative(context.getString(R.string.cancel)).addOnClickResultCallback(callback).build().show();
    }

    /**
     * Differs from the five-argument showCommonDialog only by its 1.25 message line spacing.
     */
    public static void showCommonDialogForSparseText(Context context, CharSequence title, CharSequence positiveText, CharSequence message,
                                                     OnClickResultCallback callback) {
        new AppMessageDialog.Builder(context).setMessage(message).setMessageLineSpacing(1.25f).setTitle(title)
                .setPositive(positiveText).setNegative(context.getString(R.string.cancel)).addOnClickResultCallback(callback).build()
                .show();
    }

    /**
     * Same buttons as showCommonDialog. The navigation-bar flag is set on the built dialog before
     * show() is called.
     */
    public static void showCommonDialogWithoutNavigationBar(Context context, CharSequence title, CharSequence positiveText,
                                                            CharSequence message, OnClickResultCallback callback) {
        AppCommonDialog appCommonDialog = new AppMessageDialog.Builder(context).setMessage(message).setTitle(title).setPositive(positiveText)
                .setNegative(context.getString(R.string.cancel)).addOnClickResultCallback(callback).build();
        appCommonDialog.setHideNavigationBar(true);
        appCommonDialog.show();
    }

    /**
     * Confirm/cancel dialog with no setTitle call, so only the message and buttons are set.
     */
    public static void showCommonDialogWithoutTitle(Context context, CharSequence positiveText, CharSequence message,
                                                    OnClickResultCallback callback) {
        new AppMessageDialog.Builder(context).setMessage(message).setPositive(positiveText).setNegative(context.getString(R.string.cancel))
                .addOnClickResultCallback(callback).build().show();
    }

    /**
     * Delegates with isEncrypted false, so the window is not marked secure.
     */
    public static void showCustomizationDialog(Context context, View view, int titleResId, DialogClickCallback dialogClickCallback) {
        showCustomizationDialog(context, view, titleResId, false, dialogClickCallback);
    }

    /**
     * Hosts the caller's view in a bottom-anchored dialog with a start-aligned title and
     * confirm/cancel buttons. The positive click goes to dialogClickCallback.
     */
    public static void showCustomizationDialog(Context context, View view, int titleResId, boolean isEncrypted,
                                               DialogClickCallback dialogClickCallback) {
        Dialog dialog = new CustomViewDialog.Builder(context).setTitle(titleResId).setCustomView(view).setGravity(Gravity.BOTTOM)
                .setTitleGravity(Gravity.START).setPositiveText(R.string.confirm).setCancelable(true).setNegativeText(R.string.cancel)
                .setPositiveClickWithoutDismissDialogListener(dialogClickCallback).setCancelable(false).build();
        if (isEncrypted) {
            // FLAG_SECURE keeps the window content out of screenshots and non-secure displays.
            // getWindow() is used after build() and before show().
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        dialog.show();
    }

    /**
     * Choice list with the first item preselected and a message line. The dialog is shown and also
     * returned so the caller can dismiss it later.
     */
    public static AppCommonDialog showCommonItemDialog(Context context, String title, String message, String[] items,
                                                       OnChoiceClickCallback callback) {
        AppCommonDialog dialog =
                new ChoiceDialog.ChoiceBuilder(context).setChoiceClickCallback(callback).setItems(items, 0).setMessage(message)
                        .setTitle(title).setPositive(R.string.confirm).setNegative(R.string.cancel).build();
        dialog.show();
        return dialog;
    }

    /**
     * Single positive button, because the negative is set to null, plus a hidden navigation bar
     * applied before show().
     */
    public static void showConfirmCommonDialog(Context context, CharSequence title, CharSequence positiveText, CharSequence message,
                                               OnClickResultCallback callback) {
        AppCommonDialog appCommonDialog =
                new AppMessageDialog.Builder(context).setMessage(message).setTitle(title).setPositive(positiveText).setNegative(null)
                        .addOnClickResultCallback(callback).build();
        appCommonDialog.setHideNavigationBar(true);
        appCommonDialog.show();
    }

    /**
     * Fixed GPS title and message with confirm/cancel buttons; the callback decides what happens
     * on confirm.
     */
    public static void showDialogOpenGps(Context context, OnClickResultCallback callback) {
        showCommonDialog(context, context.getString(R.string.open_gps_title), context.getString(R.string.dialog_open_gps_message),
                callback);
    }

    /**
     * Builds through getDialogWithoutNegative and shows the result, so the two stay identical in
     * layout.
     */
    public static void showDialogWithoutNegative(Context context, String title, String message, String yes, OnClickResultCallback callback) {
        getDialogWithoutNegative(context, title, message, yes, callback).show();
    }

    /**
     * Shown counterpart of getDialogWithRefuse, with the same refuse button and 1.25 line spacing.
     */
    public static void showDialogWithRefuse(Context context, CharSequence title, CharSequence positiveText, CharSequence message,
                                            OnClickResultCallback callback) {
        new AppMessageDialog.Builder(context).setMessage(message).setMessageLineSpacing(1.25f).setTitle(title).setPositive(positiveText)
                .setNegative(context.getString(R.string.refuse)).addOnClickResultCallback(callback).build().show();
    }

    /**
     * Bottom-anchored prompt whose positive button always reads go_to_set. The caller supplies
     * only the negative text, and positiveCallBack is attached to the positive button.
     */
    public static void showGoToSetPasswordDialog(Context context, String title, String message, String negativeText,
                                                 CustomViewDialog.PositiveCallback positiveCallBack) {
        new CustomViewDialog.Builder(context).setTitle(title).setMessage(message).setGravity(Gravity.BOTTOM)
                .setTitleGravity(Gravity.START).setCancelable(true).setPositiveClinkListener(positiveCallBack)
                .setNegativeText(negativeText).setPositiveText(R.string.go_to_set).build().show();
    }

    /**
     * 输入数字框，最大长度为手机号长度
     */
    public static void showInputNumberDialog(Context context, String title, String inputText, String hintText,
                                             OnClickInputResultCallback onClickCallback) {
        // TYPE_CLASS_NUMBER asks for a numeric keyboard, and PHONE_NUM_MAX_LEN caps the field at
        // 20 characters. inputText is the initial value.
        new InputDialog.InputDialogBuilder(context).setInputText(inputText).setHintText(hintText).setInputType(InputType.TYPE_CLASS_NUMBER)
                .setMaxLength(PHONE_NUM_MAX_LEN).setOnClickInputResultCallback(onClickCallback).setTitle(title).setPositive(R.string.confirm)
                .setNegative(R.string.cancel).build().show();
    }

    /**
     * Titled with the notice string, with the first item preselected.
     */
    public static void showSingleChoiceDialog(Context context, String message, CharSequence[] items, OnChoiceClickCallback callback) {
        new ChoiceDialog.ChoiceBuilder(context).setChoiceClickCallback(callback).setItems(items, 0).setMessage(message)
                .setTitle(R.string.notice).setPositive(R.string.confirm).setNegative(R.string.cancel).build().show();
    }

    /**
     * checkIndex chooses the preselected entry among playMode; no message is set.
     */
    public static void showSingleChoiceDialog(Context context, String title, int checkIndex, CharSequence[] playMode,
                                              OnChoiceClickCallback callback) {
        new ChoiceDialog.ChoiceBuilder(context).setChoiceClickCallback(callback).setItems(playMode, checkIndex).setTitle(title)
                .setPositive(R.string.confirm).setNegative(R.string.cancel).build().show();
    }

    /**
     * subItems are passed as subtitles alongside items. The first item is preselected and the
     * title is the notice string.
     */
    public static void showSingleChoiceDialog(Context context, String message, CharSequence[] items, CharSequence[] subItems,
                                              OnChoiceClickCallback callback) {
        new ChoiceDialog.ChoiceBuilder(context).setSubTitles(subItems).setItems(items, 0).setChoiceClickCallback(callback).setMessage(message)
                .setTitle(R.string.notice).setPositive(R.string.confirm).setNegative(R.string.cancel).build().show();
    }

    /**
     * All texts, including both button labels, come from dialogParameter, which must be non-null.
     * chooseChannel is the preselected index in channelList.
     */
    public static void showSingleChoiceDialog(Context context, ShowDialogParameter dialogParameter, int chooseChannel,
                                              CharSequence[] channelList, OnChoiceClickCallback callback) {
        new ChoiceDialog.ChoiceBuilder(context).setChoiceClickCallback(callback).setItems(channelList, chooseChannel)
                .setMessage(dialogParameter.getMsg()).setTitle(dialogParameter.getTitle()).setPositive(dialogParameter.getStrYes())
                .setNegative(dialogParameter.getStrNo()).build().show();
    }

    /**
     * No positive button; setConfirmOnSelect(true) is set instead, leaving cancel as the only
     * button, with chooseIndex preselected.
     */
    public static void showSingleChoiceDialogWithoutPositive(Context context, String title, int chooseIndex, CharSequence[] items,
                                                             OnChoiceClickCallback callback) {
        new ChoiceDialog.ChoiceBuilder(context).setChoiceClickCallback(callback).setItems(items, chooseIndex).setConfirmOnSelect(true)
                .setTitle(title).setPositive(null).setNegative(R.string.cancel).build().show();
    }

    /**
     * Same as showCommonCheckListDialog plus setCancelable(false).
     */
    public static void showUncancelableCheckListDialog(Context context, String title, String[] menuList, int checkIndex,
                                                       OnChoiceClickCallback callback) {
        new ChoiceDialog.ChoiceBuilder(context).setChoiceClickCallback(callback).setItems(menuList, checkIndex).setTitle(title)
                .setPositive(R.string.confirm).setNegative(R.string.cancel).setCancelable(false).build().show();
    }

    /**
     * Fixed notice title and channel-optimise tip, with confirm/cancel buttons.
     */
    public static void showWifiSettingDialog(Context context, OnClickResultCallback callback) {
        showCommonDialog(context, context.getString(R.string.notice), context.getString(R.string.channel_optimize_tip), callback);
    }

    /**
     * Resolves both resource ids and delegates to the String overload.
     */
    public static void showYesOrNoCommonDialog(Context context, int titleRes, int message, OnClickResultCallback callback) {
        showYesOrNoCommonDialog(context, context.getString(titleRes), context.getString(message), callback);
    }

    public static void showYesOrNoCommonDialog(Context context, String title, String message, OnClickResultCallback callback) {
        // Buttons read str_yes and str_no, unlike showYesOrNoDialog, which uses confirm and
        // cancel.
        new AppMessageDialog.Builder(context).setMessage(message).setTitle(title).setPositive(R.string.str_yes).setNegative(R.string.str_no)
                .addOnClickResultCallback(callback).build().show();
    }

    /**
     * Packs the title, message and confirm/cancel labels into a ShowDialogParameter and lets
     * AppMessageDialog.showMessageDialog build and show it.
     */
    public static void showYesOrNoDialog(Context context, String title, String msg, OnClickResultCallback callback) {
        ShowDialogParameter dialogParameter = new ShowDialogParameter();
        dialogParameter.setTitle(title);
        dialogParameter.setMsg(msg);
        dialogParameter.setStrYes(context.getString(R.string.confirm));
        dialogParameter.setStrNo(context.getString(R.string.cancel));
        AppMessageDialog.showMessageDialog(context, dialogParameter, callback);
    }
}
