package app.watchface.res;

/**
 * Colour resource ids, pinned in res/values/public_face.xml.
 */
public final class ColorRes {

    public static final int colorText = 0x7f050000;
}
