// Stand-in for NotchTools (not served; a small working replacement): what is known of the screen's
// notch, i.e. the height content must keep clear of at the top.
package notchtools.geek.com.notchtools.core;

public class NotchProperty {
    private final int marginTop;

    public NotchProperty(int marginTop) {
        this.marginTop = marginTop;
    }

    /** The display cutout's safe inset at the top in pixels, 0 without a notch. */
    public int getMarginTop() {
        return marginTop;
    }
}
