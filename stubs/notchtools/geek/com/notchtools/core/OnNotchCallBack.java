// Stand-in for NotchTools (not served; a small working replacement): told the notch once the window
// knows its insets.
package notchtools.geek.com.notchtools.core;

public interface OnNotchCallBack {
    void onNotchPropertyCallback(NotchProperty notchProperty);
}
