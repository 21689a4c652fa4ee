package unnamed;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.function.IntConsumer;

/**
 * The storage screens' dialogs: confirmations, loading, custom layouts, input, date and single choice.
 */
public final class StorageDialogUtil {

    public static final String DATE_FORMAT = "yyyy-MM-dd";

    /** Options offered by showCopyOptionDialog: copy (the originals stay) or move (they go). */
    public static final int OPTION_COPY = 0;

    public static final int OPTION_MOVE = 1;

    /**
     * The positive button of a dialog with a custom view; the dialog stays open until the listener
     * dismisses it.
     */
    public interface OnDialogConfirmListener {
        void onConfirm(Dialog dialog);
    }

    private StorageDialogUtil() {
    }

    private static CharSequence text(Context context, int resId) {
        return resId == 0 ? null : context.getText(resId);
    }

    private static void colorButton(AlertDialog dialog, int which, int color) {
        Button button = dialog.getButton(which);
        if (button != null && color != 0) {
            button.setTextColor(color);
        }
    }

    private static AlertDialog confirm(Context context, CharSequence title, CharSequence message, boolean cancelable,
        CharSequence positive, int positiveColor, CharSequence negative, int negativeColor,
        NasCommonDialog.OnClickResultCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message).setCancelable(cancelable);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setPositiveButton(positive == null ? context.getText(android.R.string.ok) : positive, (d, w) -> {
            if (callback != null) {
                callback.onPositiveClick();
            }
        });
        builder.setNegativeButton(negative == null ? context.getText(android.R.string.cancel) : negative, (d, w) -> {
            if (callback != null) {
                callback.onCancel();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        colorButton(dialog, AlertDialog.BUTTON_POSITIVE, positiveColor);
        colorButton(dialog, AlertDialog.BUTTON_NEGATIVE, negativeColor);
        return dialog;
    }

    public static Dialog showConfirmDialog(Context context, String title, String message, int positiveText,
        int positiveColor, int negativeText, int negativeColor, NasCommonDialog.OnClickResultCallback callback) {
        return confirm(context, title, message, true, text(context, positiveText), positiveColor,
            text(context, negativeText), negativeColor, callback);
    }

    public static Dialog showConfirmDialog(Context context, String title, String message, boolean cancelable,
        int positiveText, int positiveColor, int negativeText, int negativeColor,
        NasCommonDialog.OnClickResultCallback callback) {
        return confirm(context, title, message, cancelable, text(context, positiveText), positiveColor,
            text(context, negativeText), negativeColor, callback);
    }

    public static Dialog showConfirmDialog(Context context, String title, String message, int positiveText,
        int negativeText, NasCommonDialog.OnClickResultCallback callback) {
        return confirm(context, title, message, true, text(context, positiveText), 0, text(context, negativeText),
            0, callback);
    }

    public static Dialog showConfirmDialog(Context context, String title, String message,
        NasCommonDialog.OnClickResultCallback callback) {
        return confirm(context, title, message, true, null, 0, null, 0, callback);
    }

    public static Dialog showConfirmDialog(Context context, int title, int message, int positiveText, int negativeText,
        NasCommonDialog.OnClickResultCallback callback) {
        return confirm(context, text(context, title), text(context, message), true, text(context, positiveText), 0,
            text(context, negativeText), 0, callback);
    }

    /**
     * The first button puts the previous state back (onRestore), the second goes on (onCancel).
     */
    public static Dialog showConfirmDialog(Context context, int title, int message, int restoreText, int cancelText,
        NasCommonDialog.OnButtonClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
            .setCancelable(false)
            .setNegativeButton(restoreText, (d, w) -> listener.onRestore())
            .setPositiveButton(cancelText, (d, w) -> listener.onCancel())
            .create();
        dialog.show();
        return dialog;
    }

    public static Dialog showColorConfirmDialog(Context context, String title, String message, int positiveText,
        int positiveColor, int negativeText, int negativeColor, NasCommonDialog.OnClickResultCallback callback) {
        return showConfirmDialog(context, title, message, positiveText, positiveColor, negativeText, negativeColor,
            callback);
    }

    public static Dialog showConfirm(Context context, String title, String message, int positiveText,
        int positiveColor, int negativeText, int negativeColor, NasCommonDialog.OnClickResultCallback callback) {
        return showConfirmDialog(context, title, message, positiveText, positiveColor, negativeText, negativeColor,
            callback);
    }

    public static Dialog showDialog(Context context, String title, String message, int positiveText,
        int positiveColor, int negativeText, int negativeColor, NasCommonDialog.OnClickResultCallback callback) {
        return showConfirmDialog(context, title, message, positiveText, positiveColor, negativeText, negativeColor,
            callback);
    }

    /** A tip with an action button and a dismiss button. */
    public static Dialog showDialog(Context context, String message, int positiveText, int negativeText,
        NasCommonDialog.OnClickResultCallback callback) {
        return confirm(context, null, message, true, text(context, positiveText), 0, text(context, negativeText), 0,
            callback);
    }

    public static Dialog showTwoButtonDialog(Context context, String title, String message, boolean cancelable,
        int positiveText, int positiveColor, int negativeText, int negativeColor,
        NasCommonDialog.OnClickResultCallback callback) {
        return showConfirmDialog(context, title, message, cancelable, positiveText, positiveColor, negativeText,
            negativeColor, callback);
    }

    public static Dialog showCustomConfirmDialog(Context context, int title, int message, int positiveText,
        int negativeText, NasCommonDialog.OnClickResultCallback callback) {
        return showConfirmDialog(context, title, message, positiveText, negativeText, callback);
    }

    public static Dialog showMessageDialog(Context context, String title, String message,
        OnDialogConfirmListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        AlertDialog dialog = builder.setPositiveButton(android.R.string.ok, null).create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> listener.onConfirm(dialog));
        return dialog;
    }

    /** Asks whether the files are copied or moved; the listener gets OPTION_COPY or OPTION_MOVE. */
    public static Dialog showCopyOptionDialog(Context context, IntConsumer listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
            .setItems(new CharSequence[] {context.getText(R.string.file_copy), context.getText(R.string.file_move)},
                (d, which) -> listener.accept(which))
            .setNegativeButton(android.R.string.cancel, null)
            .create();
        dialog.show();
        return dialog;
    }

    private static Dialog viewDialog(Context context, View view, int title, OnDialogConfirmListener listener) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setView(view)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(android.R.string.cancel, null)
            .create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> listener.onConfirm(dialog));
        return dialog;
    }

    public static Dialog showCustomDialog(Context context, View view, int title, OnDialogConfirmListener listener) {
        return viewDialog(context, view, title, listener);
    }

    public static Dialog showCustomViewDialog(Context context, View view, int title,
        OnDialogConfirmListener listener) {
        return viewDialog(context, view, title, listener);
    }

    public static Dialog showInputDialog(Context context, View view, int title, OnDialogConfirmListener listener) {
        return viewDialog(context, view, title, listener);
    }

    public static Dialog createDialog(Context context, int layoutId) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutInflater.from(context).inflate(layoutId, null));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    public static Dialog createLayoutDialog(Context context, int layoutId) {
        return createDialog(context, layoutId);
    }

    public static Dialog showCustomDialog(Context context, int layoutId) {
        return showCustomDialog(context, layoutId, true);
    }

    public static Dialog showCustomDialog(Context context, int layoutId, boolean cancelable) {
        Dialog dialog = createDialog(context, layoutId);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        return dialog;
    }

    /** A bottom sheet with the layout, shown before it returns (its caller fills it after). */
    public static Dialog createBottomDialog(Context context, int layoutId, int backgroundRes) {
        Dialog dialog = createDialog(context, layoutId);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawableResource(backgroundRes);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
        return dialog;
    }

    public static Dialog showMoreDialog(Context context, int layoutId) {
        Dialog dialog = createDialog(context, layoutId);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
        return dialog;
    }

    /** A loading dialog with the message, not yet shown. */
    public static Dialog createLoadingDialog(Context context, String message, boolean cancelable) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView textView = new TextView(context);
        textView.setText(message);
        textView.setGravity(Gravity.CENTER);
        textView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        layout.addView(textView);
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static Dialog createLoadingDialog(Context context, String message) {
        return createLoadingDialog(context, message, true);
    }

    public static Dialog buildLoadingDialog(Context context, String message, boolean cancelable) {
        return createLoadingDialog(context, message, cancelable);
    }

    public static Dialog createDialog(Context context, String message) {
        return createLoadingDialog(context, message);
    }

    /** A loading dialog with the message, shown. */
    public static Dialog showLoadingDialog(Context context, String message, boolean cancelable) {
        Dialog dialog = createLoadingDialog(context, message, cancelable);
        dialog.show();
        return dialog;
    }

    public static Dialog showLoadingDialog(Context context, String message) {
        return showLoadingDialog(context, message, true);
    }

    /**
     * Picks a date, starting at timeMillis (now when 0); the callback gets it as yyyy-MM-dd.
     */
    public static Dialog showDatePicker(Context context, int title, long timeMillis,
        NasCommonDialog.OnClickInputResultCallback callback) {
        Calendar calendar = Calendar.getInstance();
        if (timeMillis > 0) {
            calendar.setTimeInMillis(timeMillis);
        }
        DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(year, month, day);
            callback.onInputResult(new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).format(picked.getTime()));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.setTitle(title);
        dialog.setOnCancelListener(d -> callback.onCancel());
        dialog.show();
        return dialog;
    }

    public static Dialog showDatePickerDialog(Context context, int title, long timeMillis,
        NasCommonDialog.OnClickInputResultCallback callback) {
        return showDatePicker(context, title, timeMillis, callback);
    }

    public static Dialog showSingleChoice(Context context, String title, int checked, CharSequence[] items,
        NasCommonDialog.OnChoiceClickCallback callback) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title)
            .setSingleChoiceItems(items, checked, (d, which) -> {
                d.dismiss();
                callback.onChoiceClick(which);
            })
            .setNegativeButton(android.R.string.cancel, (d, w) -> callback.onCancel())
            .create();
        dialog.show();
        return dialog;
    }

    public static Dialog showSingleChoiceDialog(Context context, String title, int checked, CharSequence[] items,
        NasCommonDialog.OnChoiceClickCallback callback) {
        return showSingleChoice(context, title, checked, items, callback);
    }
}
