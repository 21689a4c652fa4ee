/*
 * Screen for drawing a floor plan as rectangular areas on a PaintEditView, editing each area's
 * name, size and wall lines, then saving the plan and opening WiFiSimulationActivity. On start,
 * init builds the views and listeners, restores areas from a Base64 model passed by the server or
 * from the shared-preferences draft, and adds a default office area for a new floor. Sizes are
 * typed in meters and stored as canvas units, PIXELS_PER_METER per meter. Saving checks the input,
 * captures a JPEG screenshot and writes the house data to shared preferences under keys prefixed
 * with CommonUtils.getIdentifyKey(). It then starts a Timer whose AutoSaveTask either finishes the
 * screen or opens the simulation, sharing isNeedRefreshImg, base64StringOfScreenshot, timer and
 * isSaveExit with the UI thread.
 */
package com.huawei.netopen.module.tools.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.statusbar.StatusBarCompat;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.CommonUtils;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.GraphUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.NumberUtil;
import com.huawei.netopen.module.tools.R;
import com.huawei.netopen.module.tools.entry.CustomFloorData;
import com.huawei.netopen.module.tools.entry.House;
import com.huawei.netopen.module.tools.entry.RectItem;
import com.huawei.netopen.module.tools.entry.RectLineLocationType;
import com.huawei.netopen.module.tools.entry.RectLineModel;
import com.huawei.netopen.module.tools.entry.RectLineType;
import com.huawei.netopen.module.tools.entry.RectModel;
import com.huawei.netopen.module.tools.entry.RectOperationType;
import com.huawei.netopen.module.tools.view.AreaPreview;
import com.huawei.netopen.module.tools.view.MyHorizontalScrollView;
import com.huawei.netopen.module.tools.view.MyScrollView;
import com.huawei.netopen.module.tools.view.PaintEditView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.Base64Utils;
import unnamed.JsonParser;
import unnamed.PopupListUtil;

public class CustomHouseActivity extends UIActivity {

    /**
     * Canvas units per meter. A 3.5 m side is stored as 350 units, and areas read back from the
     * view are divided by 100 * 100 = 10000 to get square meters.
     */
    public static final int PIXELS_PER_METER = 100;

    /**
     * Used both as a Bundle key for WiFiSimulationActivity and as the suffix of a
     * shared-preferences key after CommonUtils.getIdentifyKey(). The other key constants below are
     * used the same way.
     */
    public static final String CUSTOM_HOUSE_INFO = "CUSTOM_HOUSE_INFO";

    public static final String IS_FROM_CUSTOM_ACTIVITY = "IS_FROM_CUSTOM_ACTIVITY";

    public static final String CUSTOM_HOUSE_AREA = "CUSTOM_HOUSE_AREA";

    public static final String CUSTOM_HOUSE_NAME = "CUSTOM_HOUSE_NAME";

    public static final String LAST_CUSTOM_FLOOR_SCREENSHOT = "LAST_CUSTOM_FLOOR_SCREENSHOT";

    public static final String LAST_CUSTOM_FLOOR_MODEL = "LAST_CUSTOM_FLOOR_MODEL";

    /**
     * Intent extra that marks a new floor. Every read uses a default of true, so an intent without
     * it is treated as creating a new floor.
     */
    public static final String CREATE_NEW = "createNew";

    private static final String TAG = CustomHouseActivity.class.getSimpleName();

    /**
     * Period of AutoSaveTask. The first run has no delay, so this only matters if the refresh flag
     * is not yet set.
     */
    private static final int REFRESH_INTERVAL_MS = 1000;

    /**
     * Subtracted from half the paint view's size when centring. A 3000-unit-wide view scrolls to x
     * = 1500 - 450 = 1050.
     */
    private static final int SCROLL_CENTER_OFFSET = 450;

    private static final int BASE64_NO_WRAP = 2;

    /**
     * Upper bound for the typed house area after multiplying it by PIXELS_PER_METER. An input of
     * 900 gives 90000, the largest accepted value.
     */
    private static final int MAX_AREA_CM2 = 90000;

    /**
     * Shared limit for both area names and house-type names; 21 or more characters are rejected
     * with a toast.
     */
    private static final int MAX_NAME_LENGTH = 20;

    /**
     * The drawing surface that holds the rect map, the current selection and the undo/redo stack.
     * It is package-visible because ClearConfirmCallback reaches it directly.
     */
    PaintEditView view;

    /**
     * Set on the UI thread after the screenshot is encoded, and read and cleared by AutoSaveTask
     * on the Timer thread.
     */
    volatile boolean isNeedRefreshImg;

    private Dialog loadingDialog;

    private ImageView preImage;

    private ImageView nextImage;

    private MyHorizontalScrollView horizontalScrollView;

    private MyScrollView scrollView;

    private TextView rule;

    private CheckBox upLineCb;

    private CheckBox downLineCb;

    private CheckBox leftLineCb;

    private CheckBox rightLineCb;

    private AreaPreview areaPreview;

    private Timer timer;

    /**
     * Written on the UI thread by captureFloorScreenshot and read by AutoSaveTask on the timer
     * thread. It keeps the last successful encoding if a later one fails.
     */
    private volatile String base64StringOfScreenshot;

    /**
     * The order of this list is the order of the template popup. Each entry must also be a key of
     * recommendAreaTypeMaps, or picking it adds nothing.
     */
    private List<String> recommendAreaNameList;

    private Map<String, RectLineType> recommendAreaTypeMaps;

    /**
     * True only when saving was started from the exit prompt. It makes AutoSaveTask finish instead
     * of opening the simulation, and makes cancel in the save dialog close the screen.
     */
    private boolean isSaveExit;

    /**
     * Maps each template name to its default line type, which is SOLID for all eight. The names
     * come from the same string resources as recommendAreaNameList, so picker lookups match.
     * Identical resource strings would collapse into one key.
     */
    private Map<String, RectLineType> buildAreaTypeMap() {
        Map<String, RectLineType> tempMap = new HashMap<String, RectLineType>();
        RectLineType defaultLineType = RectLineType.SOLID;
        tempMap.put(getString(R.string.simulation_office), defaultLineType);
        tempMap.put(getString(R.string.simulation_manager_office), defaultLineType);
        tempMap.put(getString(R.string.simulation_large_meeting_room), defaultLineType);
        tempMap.put(getString(R.string.simulation_small_meeting_room), defaultLineType);
        tempMap.put(getString(R.string.simulation_media_room), defaultLineType);
        tempMap.put(getString(R.string.simulation_visitor_area), defaultLineType);
        tempMap.put(getString(R.string.simulation_canteen), defaultLineType);
        tempMap.put(getString(R.string.simulation_other), defaultLineType);
        return Collections.unmodifiableMap(tempMap);
    }

    /**
     * Makes the side at lineLocationType solid on the selected area and marks the whole rect as
     * SOLID. Only the first line model for that side is changed, and both its split ends are
     * enabled. If no line model exists for that side, a new SOLID one is appended. It requires a
     * current item.
     */
    private void afterClickStateFilter(RectLineLocationType lineLocationType) {
        view.getCurrentItem().getRectModel().setRectLineType(RectLineType.SOLID);
        List<RectLineModel> lineList = view.getCurrentItem().getRectModel().getRectLine();
        for (RectLineModel lineModel : lineList) {
            if (lineLocationType.equals(lineModel.getRectLineLocationType())) {
                lineModel.setRectLineType(RectLineType.SOLID);
                lineModel.setStartSplitEnable(true);
                lineModel.setEndSplitEnable(true);
                return;
            }
        }
        lineList.add(new RectLineModel(RectLineType.SOLID, lineLocationType));
    }

    /**
     * Runs on the UI thread. The view is put into screenshot mode before the drawing cache
     * is read.
     */
    private void captureFloorScreenshot() {
        // Screenshot mode is switched on before the drawing cache is enabled and switched off
        // after the bitmap is cropped, so only the capture uses that mode.
        view.setScreenshot(true);
        view.setDrawingCacheEnabled(true);
        // Crops the cached view bitmap to the image bounds the view reports: height, width, top
        // and left.
        Bitmap screenshot = GraphUtils.getCanvasBitmap(GraphUtils.getBmp(view), view.getImageHeight(), view.getImageWidth(),
                view.getBitmapTop(), view.getBitmapLeft());
        view.setDrawingCacheEnabled(false);
        view.setScreenshot(false);
        try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
            // JPEG at quality 30, encoded as single-line Base64 so the result can be stored as one
            // shared-preferences string.
            screenshot.compress(Bitmap.CompressFormat.JPEG, 30, baos);
            baos.flush();
            base64StringOfScreenshot = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            Logger.error(TAG, "getCanvasData failed");
        }
        // Set even when encoding failed. AutoSaveTask then proceeds with whatever
        // base64StringOfScreenshot held before.
        isNeedRefreshImg = true;
    }

    /**
     * Copies the line state of each side into its check box, checked when the line is SOLID. A box
     * whose side has no line model keeps its inflated state. The preview is updated last from the
     * same model.
     */
    private void syncLineCheckBoxes(RectModel rectModel) {
        if (rectModel == null) {
            return;
        }
        for (RectLineModel rectLineModel : rectModel.getRectLine()) {
            boolean isSolid = RectLineType.SOLID.equals(rectLineModel.getRectLineType());
            switch (rectLineModel.getRectLineLocationType()) {
                case UP:
                    upLineCb.setChecked(isSolid);
                    break;
                case DOWN:
                    downLineCb.setChecked(isSolid);
                    break;
                case LEFT:
                    leftLineCb.setChecked(isSolid);
                    break;
                case RIGHT:
                    rightLineCb.setChecked(isSolid);
                    break;
                default:
                    break;
            }
        }
        areaPreview.updateLineTypes(rectModel);
    }

    /**
     * Must run before syncLineCheckBoxes and applyAreaInfo, because both use the check-box and
     * preview fields assigned here from the freshly inflated dialog view.
     */
    private void bindAreaInfoViews(View customView) {
        upLineCb = customView.findViewById(R.id.cb_line_up);
        downLineCb = customView.findViewById(R.id.cb_line_down);
        leftLineCb = customView.findViewById(R.id.cb_line_left);
        rightLineCb = customView.findViewById(R.id.cb_line_right);
        areaPreview = customView.findViewById(R.id.area_preview);
        bindLineCheckBox(upLineCb, RectLineLocationType.UP);
        bindLineCheckBox(downLineCb, RectLineLocationType.DOWN);
        bindLineCheckBox(leftLineCb, RectLineLocationType.LEFT);
        bindLineCheckBox(rightLineCb, RectLineLocationType.RIGHT);
    }

    /**
     * Returns true when the input is rejected (after showing a toast) and false when it is
     * accepted. Only when it is accepted is rectF resized, keeping its left and top and setting
     * its right and bottom from the typed length and width.
     */
    private boolean validateAreaInput(EditText etLength, EditText etWidth, RectF rectF, String areaName) {
        if (TextUtils.isEmpty(areaName)) {
            ToastUtil.show(this, getString(R.string.simulation_area_name_empty_tip));
            return true;
        }
        if (areaName.length() > MAX_NAME_LENGTH) {
            ToastUtil.show(this, getString(R.string.simulation_area_name_over_length));
            return true;
        }
        String strLength = etLength.getText().toString().trim();
        String strWidth = etWidth.getText().toString().trim();
        // Values are kept to two decimals before checking, so the stored size matches what is
        // validated.
        float keep2length = NumberUtil.keep2Point(NumberUtil.parseFloat(strLength));
        float keep2Width = NumberUtil.keep2Point(NumberUtil.parseFloat(strWidth));
        // Both sides must lie within 1 to 30 m inclusive. BigDecimal built from the float's string
        // form compares the decimal text as shown, without binary float error.
        BigDecimal minLength = new BigDecimal("1");
        BigDecimal maxLength = new BigDecimal("30");
        BigDecimal lengthD = new BigDecimal(String.valueOf(keep2length));
        BigDecimal widthD = new BigDecimal(String.valueOf(keep2Width));
        if (isAboveMaximumSize(maxLength, lengthD, widthD) || isBelowMinimumSize(minLength, lengthD, widthD)) {
            ToastUtil.show(this, getString(R.string.simulation_length_width_over_limit));
            return true;
        }
        if (keep2length != 0 && keep2Width != 0) {
            // Example: left = 100, length 3 and width 2.5 give right = 400 and bottom = top + 250.
            rectF.right = keep2length * PIXELS_PER_METER + rectF.left;
            rectF.bottom = keep2Width * PIXELS_PER_METER + rectF.top;
        }
        return false;
    }

    private boolean isBelowMinimumSize(BigDecimal minLength, BigDecimal lengthD, BigDecimal widthD) {
        return lengthD.compareTo(minLength) < 0 || widthD.compareTo(minLength) < 0;
    }

    private boolean isAboveMaximumSize(BigDecimal maxLength, BigDecimal lengthD, BigDecimal widthD) {
        return lengthD.compareTo(maxLength) > 0 || widthD.compareTo(maxLength) > 0;
    }

    /**
     * Passes the house area in square meters and the name inside a House, plus the two JSON
     * strings. IS_FROM_CUSTOM_ACTIVITY tells the target it was opened from this screen.
     */
    private void openWiFiSimulation(CustomFloorData customFloorData, String customHouseInfoJson, String lastCustomFloorModelJson) {
        Intent intent = new Intent(this, WiFiSimulationActivity.class);
        Bundle bundle = new Bundle();
        House house = new House();
        house.setArea(String.valueOf(customFloorData.getHouseArea()));
        house.setName(customFloorData.getCustomHouseName());
        bundle.putSerializable("simulationHouse", house);
        bundle.putString(CUSTOM_HOUSE_INFO, customHouseInfoJson);
        bundle.putString(LAST_CUSTOM_FLOOR_MODEL, lastCustomFloorModelJson);
        bundle.putBoolean(IS_FROM_CUSTOM_ACTIVITY, true);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Restores areas into the view's rect map with keys 1..n in list order, then sets the image
     * count to n. A server model takes priority over the cached draft. A JSON list that is null or
     * empty leaves the canvas untouched.
     */
    private void restoreRectsFromCache() {
        String floorModelContent = getIntent().getStringExtra("CUSTOM_HOUSE_MODEL_FROM_SERVER");
        // 新增楼层逻辑，跳过获取
        if (StringUtils.isEmpty(floorModelContent) && getIntent().getBooleanExtra(CREATE_NEW, true)) {
            return;
        }
        // Server content is Base64-encoded JSON. The cached draft is plain JSON saved by
        // saveHouseInfo.
        String floorModelJson = StringUtils.isEmpty(floorModelContent)
            ? AppSharedPreferences.getString(CommonUtils.getIdentifyKey() + LAST_CUSTOM_FLOOR_MODEL)
            : Base64Utils.decodeToString(floorModelContent);
        List<RectModel> rectModels = JsonParser.fromJsonList(floorModelJson, RectModel.class);
        if (rectModels == null || rectModels.isEmpty()) {
            return;
        }
        int index = 0;
        for (RectModel rectModel : rectModels) {
            // Stops at the first null entry. Areas already put stay in the map, but the image
            // count and invalidate below are skipped.
            if (null == rectModel) {
                return;
            }
            view.getRectMap().put(++index, new RectItem(getBaseContext(), rectModel));
        }
        view.setImageCount(index);
        view.invalidate();
    }

    /**
     * Applies one check box to the model: unchecked clears that side, checked makes it solid.
     */
    private void updateLineState(CheckBox upLine, RectLineLocationType rectLineLocationType) {
        if (!upLine.isChecked()) {
            clearLine(rectLineLocationType);
        } else {
            afterClickStateFilter(rectLineLocationType);
        }
    }

    /**
     * Always centres the canvas. A default office area is added only for a new floor without a
     * server model.
     */
    private void showInitialRect() {
        centercationCanvas();
        if (!getIntent().getBooleanExtra(CREATE_NEW, true)
            || !StringUtils.isEmpty(getIntent().getStringExtra("CUSTOM_HOUSE_MODEL_FROM_SERVER"))) {
            return;
        }
        // Posted so the rect is added after the view has been laid out and the position from
        // getFirstPoint refers to the measured view. The drag and split tips are turned on for
        // this first area.
        view.post(() -> {
            view.setNeedDragTip(true);
            view.setNeedSplitTip(true);
            Rect display = new Rect();
            view.getLocalVisibleRect(display);
            RectModel rectModel = new RectModel();
            rectModel.setRectName(getString(R.string.simulation_office));
            rectModel.setRectLineType(RectLineType.SOLID);
            view.addRect(view.getFirstPoint(), rectModel, false);
        });
    }

    /**
     * Sets every line model on that side to NO_LINE, empties its split segments and disables its
     * start split. The end-split flag is left unchanged.
     */
    private void clearLine(RectLineLocationType rectLineLocationType) {
        List<RectLineModel> lineList = view.getCurrentItem().getRectModel().getRectLine();
        for (RectLineModel lineModel : lineList) {
            if (lineModel.getRectLineLocationType().equals(rectLineLocationType)) {
                lineModel.setRectLineType(RectLineType.NO_LINE);
                lineModel.getSplitLineRectList().clear();
                lineModel.setStartSplitEnable(false);
            }
        }
    }

    /**
     * Validates against a copy of rectF, so a rejected input leaves the area unchanged and the
     * dialog stays open. The dialog closes only on success.
     */
    private void applyAreaInfo(EditText etAreaName, EditText etLength, EditText etWidth, RectF rectF,
        CustomViewDialog customViewDialog) {
        String areaName = etAreaName.getText().toString().trim();
        RectF newRectF = new RectF(rectF);
        if (validateAreaInput(etLength, etWidth, newRectF, areaName)) {
            return;
        }
        if (view.getCurrentItem() == null) {
            return;
        }
        // 先纳入撤回管理，再做修改
        for (Map.Entry<Integer, RectItem> entry : view.getRectMap().entrySet()) {
            RectItem rectItem = entry.getValue();
            if (view.getCurrentItem().equals(rectItem)) {
                view.pushOperation(view.createOperation(RectOperationType.CHANGE, entry.getKey(), rectItem));
            }
        }
        // Writes into the RectF obtained from getCurrentItem().getRect() in showAreaInfoDialog, so
        // the selected area takes the new size in place.
        rectF.set(newRectF);
        view.getCurrentItem().getRectModel().setRectName(areaName);
        updateLineState(upLineCb, RectLineLocationType.UP);
        updateLineState(downLineCb, RectLineLocationType.DOWN);
        updateLineState(leftLineCb, RectLineLocationType.LEFT);
        updateLineState(rightLineCb, RectLineLocationType.RIGHT);
        if (customViewDialog != null && customViewDialog.isShowing()) {
            customViewDialog.dismiss();
        }
        view.invalidate();
    }

    /**
     * The parameter view shadows the paint-view field, so the canvas is reached through this.view
     * throughout. houseArea is the computed hint; text typed in the field replaces it.
     */
    private void saveHouseInfo(EditText etHouseType, float areaSize, TextView view, CustomViewDialog customViewDialog,
        String houseArea) {
        String strHouseType = etHouseType.getText().toString().trim();
        String strHouseArea = view.getText().toString().trim();
        if (!TextUtils.isEmpty(strHouseArea)) {
            houseArea = strHouseArea;
        }
        if (TextUtils.isEmpty(strHouseType)) {
            ToastUtil.show(this, getString(R.string.simulation_input_house_type_name_tip));
            return;
        }
        if (strHouseType.length() > MAX_NAME_LENGTH) {
            ToastUtil.show(this, getString(R.string.simulation_area_name_over_length));
            return;
        }
        // The typed meters are multiplied by 100 before checking against 1..MAX_AREA_CM2. Input
        // 12.5 gives 1250, which passes, and an empty or zero input is rejected.
        float houseAreaF = NumberUtil.parseFloat(houseArea) * PIXELS_PER_METER;
        int maxLimit = MAX_AREA_CM2;
        int minLimit = 1;
        if (houseAreaF > maxLimit || houseAreaF < minLimit) {
            ToastUtil.show(this, getString(R.string.simulation_area_over_limit));
            return;
        }
        // The loading dialog stays up until AutoSaveTask dismisses it.
        loadingDialog.show();
        // The total drawn area is divided once by PIXELS_PER_METER, and the target is the scaled
        // value checked above.
        this.view.fitToArea(areaSize / PIXELS_PER_METER, houseAreaF);
        if (customViewDialog != null && customViewDialog.isShowing()) {
            customViewDialog.dismiss();
        }
        // Scale and selection are reset before the screenshot is captured.
        this.view.resetScale();
        this.view.setCurrentItem(null);
        this.view.invalidate();

        // Runs after the view is reset and has no selection. The screenshot is stored immediately
        // and stored again by AutoSaveTask.
        captureFloorScreenshot();
        if (!StringUtils.isEmpty(base64StringOfScreenshot)) {
            AppSharedPreferences.setString(CommonUtils.getIdentifyKey() + LAST_CUSTOM_FLOOR_SCREENSHOT,
                base64StringOfScreenshot);
        }

        CustomFloorData customFloorData = new CustomFloorData();
        String customHouseInfo = com.alibaba.fastjson2.JSON.toJSONString(this.view.buildHouseData());
        AppSharedPreferences.setString(CommonUtils.getIdentifyKey() + CUSTOM_HOUSE_INFO, customHouseInfo);
        // Divides back by 100, so a typed 12.5 is stored as 12.5 square meters.
        customFloorData.setHouseArea(NumberUtil.keep2Point(houseAreaF / 100.0));
        customFloorData.setCustomHouseName(strHouseType);
        AppSharedPreferences.setString(CommonUtils.getIdentifyKey() + CUSTOM_HOUSE_AREA,
            String.valueOf(customFloorData.getHouseArea()));
        AppSharedPreferences.setString(CommonUtils.getIdentifyKey() + CUSTOM_HOUSE_NAME,
            String.valueOf(customFloorData.getCustomHouseName()));
        List<RectModel> rectModelList = new ArrayList<>();
        // Snapshot of every area's RectModel in map order. restoreRectsFromCache reads this JSON
        // back as the draft.
        for (Map.Entry<Integer, RectItem> entry : this.view.getRectMap().entrySet()) {
            rectModelList.add(entry.getValue().getRectModel());
        }
        String lastCustomFloorModelJson = com.alibaba.fastjson2.JSON.toJSONString(rectModelList);
        AppSharedPreferences.setString(CommonUtils.getIdentifyKey() + LAST_CUSTOM_FLOOR_MODEL,
            lastCustomFloorModelJson);
        // A new Timer is created on each save and cancelled by onDestroy. The flag is already true
        // here because captureFloorScreenshot set it, so the task's first run goes ahead.
        timer = new Timer();
        timer.schedule(new AutoSaveTask(customFloorData, customHouseInfo, lastCustomFloorModelJson), 0,
            REFRESH_INTERVAL_MS);
    }

    private void centercationCanvas() {
        // Both scrolls are posted so they use the view's laid-out size, placing the canvas centre
        // SCROLL_CENTER_OFFSET from the top-left of the viewport.
        horizontalScrollView.post(() -> horizontalScrollView
            .scrollTo(view.getWidth() / 2 - SCROLL_CENTER_OFFSET, 0));
        scrollView.post(() -> scrollView.scrollTo(0, view.getHeight() / 2 - SCROLL_CENTER_OFFSET));
    }

    /**
     * A click only changes the preview's line map. The area model changes only when the dialog is
     * confirmed, through updateLineState.
     */
    private void bindLineCheckBox(CheckBox checkBox, RectLineLocationType rectLineLocationType) {
        checkBox.setOnClickListener(v -> {
            if (checkBox.isChecked()) {
                areaPreview.lineTypes.put(rectLineLocationType, RectLineType.SOLID);
            } else {
                areaPreview.lineTypes.remove(rectLineLocationType);
            }
            areaPreview.invalidate();
        });
    }

    private void showAreaTemplatePicker(View anchor) {
        // The Point passed is (0, 0).
        PopupListUtil.showPopupList(anchor, new Point(), recommendAreaNameList, (parent, spinnerView, position, id) -> {
            // Adds one new rect at getAddRectPoint for the map entry whose key equals the chosen
            // name, using that entry's line type.
            for (Map.Entry<String, RectLineType> entry : recommendAreaTypeMaps.entrySet()) {
                if (recommendAreaNameList.get(position).equals(entry.getKey())) {
                    RectModel rectModel = new RectModel();
                    rectModel.setRectName(entry.getKey());
                    rectModel.setRectLineType(entry.getValue());
                    Rect display = new Rect();
                    view.getLocalVisibleRect(display);
                    view.addRect(view.getAddRectPoint(), rectModel, false);
                }
            }
        });
    }

    private void showAreaInfoIfSelected() {
        if (view.getCurrentItem() == null) {
            Toast.makeText(this, getString(R.string.simulation_unselect_rect_tip), Toast.LENGTH_LONG).show();
            return;
        }
        showAreaInfoDialog();
    }

    /**
     * The caller must ensure a current item exists. The dialog fields show the selected rect:
     * length is its horizontal extent and width its vertical extent, in meters. A rect spanning 0
     * to 350 units shows length 3.5.
     */
    private void showAreaInfoDialog() {
        View customView = LayoutInflater.from(this).inflate(R.layout.view_area_information, null);
        EditText etAreaName = customView.findViewById(R.id.area_name);
        etAreaName.setText(view.getCurrentItem().getRectModel().getRectName());

        bindAreaInfoViews(customView);

        EditText etLength = customView.findViewById(R.id.et_area_length);
        EditText etWidth = customView.findViewById(R.id.et_area_width);
        // Sets only the raw input type, so the fields can take phone-style numeric input.
        etLength.setRawInputType(InputType.TYPE_CLASS_PHONE);
        etWidth.setRawInputType(InputType.TYPE_CLASS_PHONE);
        RectF rectF = view.getCurrentItem().getRect();
        etWidth.setText(NumberUtil.wipeZero(String.valueOf(NumberUtil.keep2Point((rectF.bottom - rectF.top) / PIXELS_PER_METER))));
        etLength.setText(NumberUtil.wipeZero(String.valueOf(NumberUtil.keep2Point((rectF.right - rectF.left) / PIXELS_PER_METER))));

        syncLineCheckBoxes(view.getCurrentItem().getRectModel());

        new CustomViewDialog.Builder(this).setTitle(R.string.simulation_area_info)
            .setCustomView(customView)
            .setGravity(Gravity.BOTTOM)
            .setTitleGravity(Gravity.START)
            .setPositiveText(com.huawei.netopen.common.R.string.confirm)
            .setCancelable(false)
            .setNegativeText(com.huawei.netopen.common.R.string.cancel)
            .setPositiveClickWithoutDismissDialogListener(customViewDialog -> applyAreaInfo(etAreaName, etLength, etWidth, rectF, customViewDialog))
            .build()
            .show();
    }

    /**
     * An empty canvas closes at once. Otherwise the user chooses between leaving without saving
     * and opening the save dialog in exit mode.
     */
    private void handleExitRequest() {
        if (view.getRectMap().isEmpty()) {
            finish();
            return;
        }
        DialogUtil.showYesOrNoDialog(this, getString(com.huawei.netopen.common.R.string.notice),
            getString(R.string.simulation_save_draft_tip),
            new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void cancel() {
                    finish();
                }

                @Override
                public void confirm() {
                    isSaveExit = true;
                    showSaveDialog();
                }
            });
    }

    private void initListener() {
        findViewById(R.id.add_rect).setOnClickListener(v -> showAreaTemplatePicker(v));
        findViewById(R.id.clear_rect).setOnClickListener(v -> {
            DialogUtil.showYesOrNoDialog(this, getString(R.string.simulation_clear),
                getString(R.string.simulation_clear_tip), new ClearConfirmCallback(this));
        });
        // Each tap scales by a factor of 1.1 in and 0.9 out.
        findViewById(R.id.zoom_in_scale).setOnClickListener(v -> view.zoomIn(1.1f));
        findViewById(R.id.normal_scale).setOnClickListener(v -> {
            view.resetScale();
            centercationCanvas();
        });
        findViewById(R.id.zoom_out_scale).setOnClickListener(v -> view.zoomOut(0.9f));
        findViewById(R.id.rect_info).setOnClickListener(v -> showAreaInfoIfSelected());
        // Saving needs at least one area; an empty map only shows a toast.
        findViewById(R.id.iv_top_right).setOnClickListener(v -> {
            if (view.getRectMap().isEmpty()) {
                ToastUtil.show(CustomHouseActivity.this, getString(R.string.simulation_non_object_save_tip));
                return;
            }
            showSaveDialog();
        });
        // preImage calls redo and nextImage calls undo, the buttons that setImageViewTag attached
        // to the view.
        preImage.setOnClickListener(v -> view.redo());
        nextImage.setOnClickListener(v -> view.undo());
    }

    private void initView() {
        setSwipeBackEnable(false);
        StatusBarCompat.setStatusBarColor(CustomHouseActivity.this,
            getColor(com.huawei.netopen.common.R.color.activity_gray_bg_v3), true);
        findViewById(R.id.iv_top_left).setOnClickListener(v -> handleExitRequest());
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.simulation_edit_house_area);

        view = findViewById(R.id.paint_view);
        preImage = findViewById(R.id.iv_previous);
        nextImage = findViewById(R.id.iv_next);
        // Hands both history buttons to the paint view.
        view.setImageViewTag(preImage, nextImage);

        new LinearLayoutManager(this).setOrientation(LinearLayoutManager.HORIZONTAL);
        scrollView = findViewById(R.id.my_scrollview);
        scrollView.setView(view);
        horizontalScrollView = findViewById(R.id.my_horizontal_scrollview);
        horizontalScrollView.setView(view);
        recommendAreaNameList = new ArrayList<>(Arrays.asList(getString(R.string.simulation_office),
            getString(R.string.simulation_manager_office), getString(R.string.simulation_large_meeting_room),
            getString(R.string.simulation_small_meeting_room), getString(R.string.simulation_media_room),
            getString(R.string.simulation_visitor_area), getString(R.string.simulation_canteen),
            getString(R.string.simulation_other)));
        recommendAreaTypeMaps = buildAreaTypeMap();
        loadingDialog = UIActivity.createLoadingDialog(CustomHouseActivity.this,
            getString(com.huawei.netopen.common.R.string.loading));
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);

        rule = findViewById(R.id.tv_simulation_rule);
        // The scale label starts at "1", and the view reports later values through
        // onAreaTextChanged.
        rule.setText(String.format(getString(R.string.simulation_1M_rule), "1"));
        // The paint view calls back here to refresh the scale label and to open the area dialog,
        // which goes through the same selection check as the toolbar button.
        view.setITextChangeListener(new TextChangeListener() {
            @Override
            public void onAreaTextChanged(String areaSize) {
                rule.setText(String.format(getString(R.string.simulation_1M_rule), areaSize));
            }

            @Override
            public void onRectInfoRequested() {
                showAreaInfoIfSelected();
            }
        });
    }

    /**
     * Prefills the saved house name only when editing an existing floor. The area field hint is
     * the drawn area in square meters, where 250000 square units gives 25.
     */
    private void showSaveDialog() {
        View customView = LayoutInflater.from(this).inflate(R.layout.view_save_custom_house, null);
        EditText houseTypeText = customView.findViewById(R.id.custom_house_name);
        String customHouseName = AppSharedPreferences.getString(CommonUtils.getIdentifyKey() + CUSTOM_HOUSE_NAME);
        if (!StringUtils.isEmpty(customHouseName) && !getIntent().getBooleanExtra(CREATE_NEW, true)) {
            houseTypeText.setText(customHouseName);
        }
        float areaSize = view.getTotalAreaSize();
        TextView houseAreaText = customView.findViewById(R.id.custom_house_area);
        houseAreaText.setRawInputType(InputType.TYPE_CLASS_PHONE);
        String houseArea = NumberUtil.wipeZero(String.valueOf(NumberUtil.keep2Point(areaSize / 10000.0)));
        houseAreaText.setHint(houseArea);

        new CustomViewDialog.Builder(this).setTitle(R.string.simulation_house_type_map_info)
            .setCustomView(customView)
            .setGravity(Gravity.BOTTOM)
            .setTitleGravity(Gravity.START)
            .setPositiveText(com.huawei.netopen.common.R.string.save)
            .setCancelable(false)
            .setNegativeText(com.huawei.netopen.common.R.string.cancel)
            .setPositiveClickWithoutDismissDialogListener(customViewDialog -> saveHouseInfo(houseTypeText, areaSize, houseAreaText, customViewDialog, houseArea))
            .setNegativeClinkListener(() -> {
                if (isSaveExit) {
                    isSaveExit = false;
                    finish();
                }
            })
            .build()
            .show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_house;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        initListener();
        restoreRectsFromCache();
        showInitialRect();
    }

    @Override
    public void onBackPressed() {
        handleExitRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops any pending AutoSaveTask from running after the activity is
        // destroyed.
        Timer currentTimer = timer;
        if (currentTimer != null) {
            currentTimer.cancel();
            timer = null;
        }
    }

    /**
     * Runs on the Timer thread and is scheduled by saveHouseInfo with the data saved there. It
     * acts only once: on its first run with the flag set, it clears the flag and cancels the
     * timer.
     */
    private class AutoSaveTask extends TimerTask {
        private final CustomFloorData floorData;
        private final String houseInfoJson;
        private final String modelJson;

        public AutoSaveTask(CustomFloorData floorData, String houseInfoJson, String modelJson) {
            this.floorData = floorData;
            this.houseInfoJson = houseInfoJson;
            this.modelJson = modelJson;
        }

        @Override
        public void run() {
                if (!isNeedRefreshImg) {
                    return;
                }
                isNeedRefreshImg = false;
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                // Writes the same screenshot key a second time with the current value.
                if (!StringUtils.isEmpty(base64StringOfScreenshot)) {
                    AppSharedPreferences.setString(
                        CommonUtils.getIdentifyKey() + LAST_CUSTOM_FLOOR_SCREENSHOT, base64StringOfScreenshot);
                }
                // Exit mode closes the screen; a normal save opens WiFiSimulationActivity with the
                // data captured at save time.
                if (isSaveExit) {
                    finish();
                } else {
                    openWiFiSimulation(floorData, houseInfoJson, modelJson);
                }
                loadingDialog.dismiss();
        }
    }

    /**
     * 文本改变事件监听
     */
    public interface TextChangeListener {
        /**
         * Receives the area text shown in the scale label.
         */
        void onAreaTextChanged(String areaSize);

        void onRectInfoRequested();
    }
}
