package com.huawei.netopen.common;

/**
 * This file holds the final stretch of the R resource-index class. It declares the nested
 * style, styleable and xml holders with their resource id constants and id arrays.
 */
public final class R {
    public static final class styleable extends com.huawei.linkhome.R.styleable {
        public static int AlignTextView_align;
        public static int AutoFitTextView_isAutoFit;
        public static int AutoFitTextView_minTextSize = 1;
        public static int AutoFitTextView_precision = 2;
        public static int AutoWrapTextViewStyle_lineSpacingExtra;
        public static int AutoWrapTextViewStyle_paddingBottom = 1;
        public static int AutoWrapTextViewStyle_paddingLeft = 2;
        public static int AutoWrapTextViewStyle_paddingRight = 3;
        public static int AutoWrapTextViewStyle_paddingTop = 4;
        public static int AutoWrapTextViewStyle_text = 5;
        public static int AutoWrapTextViewStyle_textColor1 = 6;
        public static int AutoWrapTextViewStyle_textSize1 = 7;
        public static int BannerIndicator_gap;
        public static int BannerIndicator_slider_align = 1;
        public static int BannerIndicator_slider_height = 2;
        public static int BannerIndicator_slider_width = 3;
        public static int ChartCircleView_cv_animDuration;
        public static int ChartCircleView_cv_background = 1;
        public static int ChartCircleView_cv_isAnim = 2;
        public static int ChartCircleView_cv_isArc = 3;
        public static int ChartCircleView_cv_rate = 4;
        public static int ChartCircleView_cv_startAngle = 5;
        public static int ChartCircleView_cv_textColor = 6;
        public static int ChartCircleView_cv_textSize = 7;
        public static int CircleImageView_border_color;
        public static int CircleImageView_border_width = 1;
        public static int CirclePageIndicator_android_background = 1;
        public static int CirclePageIndicator_android_orientation;
        public static int CirclePageIndicator_centered = 2;
        public static int CirclePageIndicator_fillColor = 3;
        public static int CirclePageIndicator_pageColor = 4;
        public static int CirclePageIndicator_radius = 5;
        public static int CirclePageIndicator_snap = 6;
        public static int CirclePageIndicator_strokeColor = 7;
        public static int CirclePageIndicator_strokeWidth = 8;
        public static int CountDownProgress_circFrameColor;
        public static int CountDownProgress_circSolidColor = 1;
        public static int CountDownProgress_progressColor = 2;
        public static int CountDownProgress_text_Color = 3;
        public static int CurveChartView_scaleTextColor;
        public static int CurveChartView_scaleTextSize = 1;
        public static int DrawCicleView_drawcircle_border_color_inner;
        public static int DrawCicleView_drawcircle_border_color_outer = 1;
        public static int DrawCicleView_drawcircle_border_width = 2;
        public static int EditTextWithClear_backgroundColor;
        public static int EditTextWithClear_drawablePress = 1;
        public static int EditTextWithClear_ellipsize = 2;
        public static int EditTextWithClear_gravity = 3;
        public static int EditTextWithClear_hintTextColor = 4;
        public static int EditTextWithClear_mTextColor = 5;
        public static int EditTextWithClear_maxLines = 6;
        public static int EditTextWithClear_singleLine = 7;
        public static int EditTextWithClear_srcDefault = 8;
        public static int GifView_gif_drawable;
        public static int GifView_play = 1;
        public static int HourAndMinutePicker_halfVisibleItemCount;
        public static int HourAndMinutePicker_itemHeightSpace = 1;
        public static int HourAndMinutePicker_itemTextColor = 2;
        public static int HourAndMinutePicker_itemTextSize = 3;
        public static int HourAndMinutePicker_itemWidthSpace = 4;
        public static int HourAndMinutePicker_selectedTextColor = 5;
        public static int HourAndMinutePicker_selectedTextSize = 6;
        public static int HourAndMinutePicker_textGradual = 7;
        public static int HourAndMinutePicker_wheelCurtain = 8;
        public static int HourAndMinutePicker_wheelCurtainBorder = 9;
        public static int HourAndMinutePicker_wheelCurtainBorderColor = 10;
        public static int HourAndMinutePicker_wheelCurtainColor = 11;
        public static int HourAndMinutePicker_wheelCyclic = 12;
        public static int HourAndMinutePicker_zoomInSelectedItem = 13;
        public static int ListView_android_divider = 1;
        public static int ListView_android_dividerHeight = 2;
        public static int ListView_android_entries;
        public static int ListView_android_footerDividersEnabled = 4;
        public static int ListView_android_headerDividersEnabled = 3;
        public static int ListView_android_overScrollFooter = 6;
        public static int ListView_android_overScrollHeader = 5;
        public static int MaxHeightLimitListView_maxHeight;
        public static int MultipleSelectionButton_ascv_defaultSelection;
        public static int MultipleSelectionButton_ascv_equalWidth = 1;
        public static int MultipleSelectionButton_ascv_identifier = 2;
        public static int MultipleSelectionButton_ascv_items = 3;
        public static int MultipleSelectionButton_ascv_selectedColor = 4;
        public static int MultipleSelectionButton_ascv_selectedTextColor = 5;
        public static int MultipleSelectionButton_ascv_stretch = 6;
        public static int MultipleSelectionButton_ascv_unselectedColor = 7;
        public static int MultipleSelectionButton_ascv_unselectedTextColor = 8;
        public static int MultipleSelectionButton_ascv_values = 9;
        public static int NumberPicker_internalLayout;
        public static int NumberPicker_internalMaxHeight = 1;
        public static int NumberPicker_internalMaxWidth = 2;
        public static int NumberPicker_internalMinHeight = 3;
        public static int NumberPicker_internalMinWidth = 4;
        public static int NumberPicker_selectionDivider = 5;
        public static int NumberPicker_selectionDividerHeight = 6;
        public static int NumberPicker_selectionDividersDistance = 7;
        public static int NumberPicker_solidColor = 8;
        public static int NumberPicker_virtualButtonPressedDrawable = 9;
        public static int RippleView_alphaFactor;
        public static int RippleView_hover = 1;
        public static int RippleView_rippleColor = 2;
        public static int RoundProgressBar_max;
        public static int RoundProgressBar_roundColor = 1;
        public static int RoundProgressBar_roundProgressColor = 2;
        public static int RoundProgressBar_roundWidth = 3;
        public static int RoundProgressBar_style = 4;
        public static int RoundProgressBar_textColor = 5;
        public static int RoundProgressBar_textIsDisplayable = 6;
        public static int RoundProgressBar_textSize = 7;
        public static int StatusBarHeightView_use_type;
        public static int SwipeBackLayout_edge_flag;
        public static int SwipeBackLayout_edge_size = 1;
        public static int SwipeBackLayout_shadow_bottom = 2;
        public static int SwipeBackLayout_shadow_left = 3;
        public static int SwipeBackLayout_shadow_right = 4;
        public static int TestRaderEffectView_test_rader_color_inner;
        public static int TestRaderEffectView_test_rader_color_middle = 1;
        public static int TestRaderEffectView_test_rader_color_outer = 2;
        public static int Theme_timePickerStyle;
        public static int TimePicker_internalLayout;
        public static int WheelPicker_currentItemPosition;
        public static int WheelPicker_halfVisibleItemCount = 1;
        public static int WheelPicker_indicatorText = 2;
        public static int WheelPicker_indicatorTextColor = 3;
        public static int WheelPicker_indicatorTextSize = 4;
        public static int WheelPicker_itemHeightSpace = 5;
        public static int WheelPicker_itemMaximumWidthText = 6;
        public static int WheelPicker_itemTextColor = 7;
        public static int WheelPicker_itemTextSize = 8;
        public static int WheelPicker_itemWidthSpace = 9;
        public static int WheelPicker_selectedTextColor = 10;
        public static int WheelPicker_selectedTextSize = 11;
        public static int WheelPicker_textGradual = 12;
        public static int WheelPicker_wheelCurtain = 13;
        public static int WheelPicker_wheelCurtainBorder = 14;
        public static int WheelPicker_wheelCurtainBorderColor = 15;
        public static int WheelPicker_wheelCurtainColor = 16;
        public static int WheelPicker_wheelCyclic = 17;
        public static int WheelPicker_zoomInSelectedItem = 18;
        public static int ZrcAbsListView_android_cacheColorHint = 5;
        public static int ZrcAbsListView_android_choiceMode = 6;
        public static int ZrcAbsListView_android_drawSelectorOnTop = 1;
        public static int ZrcAbsListView_android_listSelector;
        public static int ZrcAbsListView_android_scrollingCache = 3;
        public static int ZrcAbsListView_android_smoothScrollbar = 7;
        public static int ZrcAbsListView_android_stackFromBottom = 2;
        public static int ZrcAbsListView_android_transcriptMode = 4;
        public static int editCursor_textCursorDrawable;
        public static int[] AlignTextView = {
            2130968623
        };
        public static int[] AutoFitTextView = {
            2130969283, 2130969530, 2130969653
        };
        public static int[] AutoWrapTextViewStyle = {
            2130969412, 2130969611, 2130969615, 2130969617, 2130969621,
            2130969948, 2130969988, 2130970005
        };
        public static int[] BannerIndicator = {
            2130969143, 2130969784, 2130969785, 2130969786
        };
        public static int[] ChartCircleView = {
            2130968949, 2130968950, 2130968951, 2130968952, 2130968953,
            2130968954, 2130968955, 2130968956
        };
        public static int[] CircleImageView = {
            2130968708, 2130968709
        };
        public static int[] CirclePageIndicator = {
            16842948, 16842964, 2130968755, 2130969088, 2130969624,
            2130969677, 2130969790, 2130969883, 2130969884
        };
        public static int[] CountDownProgress = {
            2130968795, 2130968796, 2130969672, 2130970007
        };
        public static int[] CurveChartView = {
            2130969700, 2130969701
        };
        public static int[] DrawCicleView = {
            2130969005, 2130969006, 2130969007
        };
        public static int[] EditTextWithClear = {
            2130968664, 2130968996, 2130969027, 2130969148, 2130969167,
            2130969457, 2130969518, 2130969779, 2130969803
        };
        public static int[] GifView = {
            2130969146, 2130969647
        };
        public static int[] HourAndMinutePicker = {
            2130969149, 2130969294, 2130969322, 2130969323, 2130969325,
            2130969736, 2130969737, 2130969993, 2130970112, 2130970113,
            2130970114, 2130970115, 2130970116, 2130970132
        };
        public static int[] ListView = {
            16842930, 16843049, 16843050, 16843310, 16843311,
            16843458, 16843459
        };
        public static int[] MaxHeightLimitListView = {
            2130969516
        };
        public static int[] MultipleSelectionButton = {
            2130968642, 2130968643, 2130968644, 2130968645, 2130968646,
            2130968647, 2130968648, 2130968649, 2130968650, 2130968651
        };
        public static int[] NumberPicker = {
            2130969278, 2130969279, 2130969280, 2130969281, 2130969282,
            2130969739, 2130969740, 2130969741, 2130969791, 2130970102
        };
        public static int[] RippleView = {
            2130968629, 2130969172, 2130969693
        };
        public static int[] RoundProgressBar = {
            2130969511, 2130969695, 2130969697, 2130969698, 2130969885,
            2130969987, 2130970002, 2130970004
        };
        public static int[] StatusBarHeightView = {
            2130970096
        };
        public static int[] SwipeBackLayout = {
            2130969017, 2130969018, 2130969744, 2130969745, 2130969746
        };
        public static int[] TestRaderEffectView = {
            2130969945, 2130969946, 2130969947
        };
        public static int[] Theme = {
            2130970034
        };
        public static int[] TimePicker = {
            2130969278
        };
        public static int[] WheelPicker = {
            2130968935, 2130969149, 2130969266, 2130969267, 2130969268,
            2130969294, 2130969301, 2130969322, 2130969323, 2130969325,
            2130969736, 2130969737, 2130969993, 2130970112, 2130970113,
            2130970114, 2130970115, 2130970116, 2130970132
        };
        public static int[] ZrcAbsListView = {
            16843003, 16843004, 16843005, 16843006, 16843008,
            16843009, 16843051, 16843313
        };
        public static int[] editCursor = {
            2130969991
        };

        private styleable() {}
    }

    public static final class style extends com.huawei.linkhome.R.style {
        public static int ActionSheetDialogAnimation = 2132017152;
        public static int ActionSheetDialogStyle = 2132017153;
        public static int AppBaseTheme = 2132017171;
        public static int AppThemeChangePage = 2132017176;
        public static int DialogActivityStyle = 2132017468;
        public static int DialogTheme = 2132017469;
        public static int EditText_Create_Family = 2132017471;
        public static int LimitSpeedItemTextStyle = 2132017473;
        public static int MyAwesomeAnimation = 2132017495;
        public static int MyTextInputLayout = 2132017498;
        public static int NFCWriteSelectWiFiDialog = 2132017499;
        public static int StatusBarTitleStyleV3 = 2132017632;
        public static int SwipeBackLayout = 2132017633;
        public static int Text12MediumStyleV3 = 2132017634;
        public static int Text16MediumStyleV3 = 2132017635;
        public static int Text16StyleV3 = 2132017636;
        public static int acc_process_bar_style = 2132018374;
        public static int aloneinput_item = 2132018375;
        public static int appBasicDialog = 2132018376;
        public static int app_onebtn = 2132018377;
        public static int app_onebtn_login = 2132018378;
        public static int basiclist_item_leftimg = 2132018382;
        public static int bg_apInstall = 2132018383;
        public static int bubble_dialog = 2132018385;
        public static int checkbox_new_style = 2132018386;
        public static int customer_slipswitch = 2132018390;
        public static int dialog_vertical_line = 2132018392;
        public static int edittext_in_card = 2132018393;
        public static int frequencyTab = 2132018397;
        public static int groupinput_itemlayout = 2132018398;
        public static int groupinput_rightinput = 2132018399;
        public static int horizontal_line = 2132018400;
        public static int horizontal_line30 = 2132018401;
        public static int horizontal_line_in_card = 2132018402;
        public static int item_righticon = 2132018403;
        public static int item_titletext = 2132018404;
        public static int loading_dialog = 2132018405;
        public static int message_progress_style = 2132018408;
        public static int myTabTextAppearance = 2132018409;
        public static int process_bar_style = 2132018412;
        public static int process_bar_style_white = 2132018413;
        public static int simple_ap_item_layout = 2132018415;
        public static int simple_item_layout = 2132018416;
        public static int simple_item_left_text = 2132018417;
        public static int simple_item_leftimg = 2132018418;
        public static int simple_item_middle_text = 2132018419;
        public static int simple_item_righticon = 2132018420;
        public static int simple_item_righttext = 2132018421;
        public static int simple_item_righttext_green = 2132018422;
        public static int simple_item_title = 2132018423;
        public static int tabNoneCaps = 2132018426;
        public static int tab_item3 = 2132018428;
        public static int tab_item4 = 2132018429;
        public static int toggleFreTab = 2132018430;
        public static int upgrade_progressBar_mini = 2132018431;
        public static int vertical_line = 2132018432;
        public static int week_day_image_style = 2132018433;
        public static int week_day_style = 2132018434;
        public static int week_day_text_style = 2132018435;

        private style() {}
    }

    public static final class xml extends com.huawei.linkhome.R.xml {
        public static int file_paths = 2132148226;
        public static int network_security_config = 2132148227;

        private xml() {}
    }

    public static final class anim extends com.huawei.linkhome.R.anim {
        private anim() {}
    }

    public static final class array extends com.huawei.linkhome.R.array {
        private array() {}
    }

    public static final class attr extends com.huawei.linkhome.R.attr {
        private attr() {}
    }

    public static final class color extends com.huawei.linkhome.R.color {
        private color() {}
    }

    public static final class dimen extends com.huawei.linkhome.R.dimen {
        private dimen() {}
    }

    public static final class drawable extends com.huawei.linkhome.R.drawable {
        private drawable() {}
    }

    public static final class id extends com.huawei.linkhome.R.id {
        private id() {}
    }

    public static final class layout extends com.huawei.linkhome.R.layout {
        private layout() {}
    }

    public static final class string extends com.huawei.linkhome.R.string {
        private string() {}
    }
}
