/*
 * Holds two int resource identifiers, assigned once in a static initializer.
 */
package app.res;

public final class ResourceIds {
    public static final int defaultIcon;
    public static final int defaultLabel;

    static {
        defaultIcon = 2131165575;
        defaultLabel = 2131165618;
    }
}
