// Stand-in for QMUI's arch module (com.qmuiteam:arch), which no registry here serves. Swipe-back gestures are UI polish
// that is not rebuilt here, so there is nothing to set up.
package com.qmuiteam.qmui.arch;

import android.app.Application;

public final class QMUISwipeBackActivityManager {

    private QMUISwipeBackActivityManager() {
    }

    public static void init(Application application) {
    }
}
