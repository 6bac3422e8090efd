/*
 * Gives fixed int ids to 23 drawables named for lunar, solar, week and month text. They are
 * declared in name order, with values climbing by one from 0x7f020000 to 0x7f020016. As
 * compile-time constants, javac copies these values into every class that reads them, so a changed
 * value reaches those classes only when they are recompiled.
 */
package app.watchface.res;

public final class CalendarIconIds {

    public static final int chinese_animal_year = 0x7f020000;
    public static final int chinese_day_number = 0x7f020001;
    public static final int chinese_dizhi = 0x7f020002;
    public static final int chinese_leap_month = 0x7f020003;
    public static final int chinese_month_number = 0x7f020004;
    public static final int chinese_other_feast = 0x7f020005;
    public static final int chinese_other_feast_tw = 0x7f020006;
    public static final int chinese_tiangan = 0x7f020007;
    public static final int english_month_number = 0x7f020008;
    public static final int english_month_number_shorthand = 0x7f020009;
    public static final int lunar_feast = 0x7f02000a;
    public static final int lunar_feast_tw = 0x7f02000b;
    public static final int lunar_info =0x7f02000c;
    public static final int month_number_small = 0x7f02000d;
    public static final int solar_feast = 0x7f02000e;
    public static final int solar_feast_tw = 0x7f02000f;
    public static final int solar_term = 0x7f020010;
    public static final int solar_term_tw = 0x7f020011;
    /**
     * The five week_str entries are consecutive, 0x7f020012 through 0x7f020016, with week_str_2
     * sorting before week_str_en.
     */
    public static final int week_str = 0x7f020012;
    public static final int week_str_2 = 0x7f020013;
    public static final int week_str_en = 0x7f020014;
    public static final int week_str_en2 = 0x7f020015;
    public static final int week_str_small = 0x7f020016;
}
