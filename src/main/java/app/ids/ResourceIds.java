/*
 * Seven integer constants, each one greater than the one before, that other code can refer to by
 * name.
 */
package app.ids;

public final class ResourceIds {
    public static final int firstResourceId = 2131689551;
    public static final int secondResourceId = 2131689552;
    public static final int thirdResourceId = 2131689553;
    public static final int fourthResourceId = 2131689554;
    public static final int fifthResourceId = 2131689555;
    public static final int sixthResourceId = 2131689556;
    public static final int seventhResourceId = 2131689557;
}
