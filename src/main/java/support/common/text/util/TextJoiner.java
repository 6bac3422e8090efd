package support.common.text.util;

/**
 * Joins text pieces: plain concatenation, and the quoted-field step of toString methods.
 */
public class TextJoiner {

    public static String join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * Appends value, its closing quote and the literal that opens the next field.
     */
    public static void appendField(StringBuilder builder, String value, char quote, String next) {
        builder.append(value).append(quote).append(next);
    }
}
