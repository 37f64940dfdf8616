/*
 * Integer identifiers for style resources, one public static final constant per style name, for
 * code that needs to refer to a style by number; the class holds no state and no methods.
 */
package com.android.studyenglish_daxue;

/**
 * Declared final with only static members, so it cannot be subclassed and serves only to group the
 * constants.
 */
public final class R$style
{
    /**
     * Each value is distinct, so one number names one style; the numeric order does not follow the
     * alphabetical order of the names. Because each field is a constant initialised with a
     * literal, Java copies the value into every class that uses it, so a change here takes effect
     * only after those classes are recompiled.
     */
    public static final int AppBaseTheme = 2131296256;
    public static final int AppTheme = 2131296257;
    public static final int ContentOverlay = 2131296273;
    public static final int Dialog = 2131296294;
    public static final int MyDialogStyle = 2131296270;
    public static final int SampleAppsTheme = 2131296281;
    public static final int Transparent = 2131296274;
    public static final int TransparentFullScreen = 2131296275;
    public static final int bt_common = 2131296295;
    public static final int demo_btn = 2131296283;
    public static final int flow_test_pay_edittext = 2131296286;
    public static final int flow_test_pay_layout = 2131296284;
    public static final int flow_test_pay_textview = 2131296285;
    public static final int halftransparent = 2131296278;
    public static final int layoutCenterVertical = 2131296264;
    public static final int left22top5 = 2131296268;
    public static final int left5top5 = 2131296267;
    public static final int leftControl = 2131296271;
    public static final int marginLeft10 = 2131296261;
    public static final int marginTop20 = 2131296277;
    public static final int matchMatch = 2131296280;
    public static final int matchParent = 2131296259;
    public static final int matchParentAndWrapContent = 2131296258;
    public static final int matchParentAndWrapContent_right25Top5 = 2131296269;
    public static final int matchParentAndWrapContent_top10 = 2131296272;
    public static final int newdialog = 2131296282;
    public static final int sdw_79351b = 2131296291;
    public static final int sdw_white = 2131296290;
    public static final int text_14_666666 = 2131296289;
    public static final int text_15_666666_sdw = 2131296293;
    public static final int text_15_ffffff_sdw = 2131296292;
    public static final int text_16_666666 = 2131296288;
    public static final int text_18_ffffff = 2131296287;
    public static final int tvColorAndSize18 = 2131296262;
    public static final int tvColorAndSize22 = 2131296263;
    public static final int tvProperties = 2131296265;
    public static final int tvPropertiesRight = 2131296266;
    public static final int weight1_0 = 2131296276;
    public static final int wrapContent = 2131296260;
    public static final int wrapWrap = 2131296279;
}
