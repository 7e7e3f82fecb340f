// Stand-in for NotchTools (not served; a small working replacement): lays an activity's content
// out under the display cutout (the caller makes the window full screen itself) and reports the
// cutout's safe top inset (WindowInsets.getDisplayCutout) as a NotchProperty once the window is
// attached.
package notchtools.geek.com.notchtools;

import android.app.Activity;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import notchtools.geek.com.notchtools.core.NotchProperty;
import notchtools.geek.com.notchtools.core.OnNotchCallBack;

public final class NotchTools {
    private static final NotchTools FULL_SCREEN_TOOLS = new NotchTools();

    private NotchTools() {
    }

    public static NotchTools getFullScreenTools() {
        return FULL_SCREEN_TOOLS;
    }

    /** Uses the cutout area and, after the window is attached, reports the notch to {@code callBack}. */
    public void fullScreenUseStatusForActivityOnCreate(Activity activity, OnNotchCallBack callBack) {
        useStatusArea(activity.getWindow());
        View decor = activity.getWindow().getDecorView();
        // A view's posts run once it is attached, when its root window insets are known.
        decor.post(() -> {
            if (callBack != null) {
                callBack.onNotchPropertyCallback(new NotchProperty(safeInsetTop(decor)));
            }
        });
    }

    /** Puts the cutout layout back after the window regains focus. */
    public void fullScreenUseStatusForOnWindowFocusChanged(Activity activity) {
        useStatusArea(activity.getWindow());
    }

    private static void useStatusArea(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(params);
    }

    private static int safeInsetTop(View decor) {
        WindowInsets insets = decor.getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }
}
