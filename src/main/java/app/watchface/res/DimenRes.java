/*
 * Holds the integer ids of the face's dimension resources, ready to pass to Resources lookups such
 * as ResourcesUtil.getDimension. They cover the position and size of the hour, minute and colon
 * pieces, the position of the month and week text, and one text size.
 */
package app.watchface.res;

/**
 * Dimension resource ids.
 */
public final class DimenRes {

    /**
     * Ids rise by one in name order from 0x7f060000 to 0x7f060018 for textsize. They are pinned in
     * res/values/public_face.xml, and these static final ints are inlined into callers at compile
     * time.
     */
    public static final int newyeartiger_colon_height2 = 0x7f060000;
    /**
     * The colon has only the suffix-2 set, while hour and minute each have a suffix-1 and a
     * suffix-2 set; every set has left, top, width and height.
     */
    public static final int newyeartiger_colon_left2 = 0x7f060001;
    public static final int newyeartiger_colon_top2 = 0x7f060002;
    public static final int newyeartiger_colon_width2 = 0x7f060003;
    public static final int newyeartiger_hour_height1 = 0x7f060004;
    public static final int newyeartiger_hour_height2 = 0x7f060005;
    public static final int newyeartiger_hour_left1 = 0x7f060006;
    public static final int newyeartiger_hour_left2 = 0x7f060007;
    public static final int newyeartiger_hour_top1 = 0x7f060008;
    public static final int newyeartiger_hour_top2 = 0x7f060009;
    public static final int newyeartiger_hour_width1 = 0x7f06000a;
    public static final int newyeartiger_hour_width2 = 0x7f06000b;
    public static final int newyeartiger_minute_height1 = 0x7f06000c;
    public static final int newyeartiger_minute_height2 = 0x7f06000d;
    public static final int newyeartiger_minute_left1 = 0x7f06000e;
    public static final int newyeartiger_minute_left2 = 0x7f06000f;
    public static final int newyeartiger_minute_top1 = 0x7f060010;
    public static final int newyeartiger_minute_top2 = 0x7f060011;
    public static final int newyeartiger_minute_width1 = 0x7f060012;
    public static final int newyeartiger_minute_width2 = 0x7f060013;
    /**
     * Month and week have only a left and top entry, with no width or height.
     */
    public static final int newyeartiger_month_left = 0x7f060014;
    public static final int newyeartiger_month_top = 0x7f060015;
    public static final int newyeartiger_week_left = 0x7f060016;
    public static final int newyeartiger_week_top = 0x7f060017;
    /**
     * 0x7f060018 - 0x7f060000 = 24, so the class holds 25 ids with no gap between them.
     */
    public static final int textsize = 0x7f060018;
}
