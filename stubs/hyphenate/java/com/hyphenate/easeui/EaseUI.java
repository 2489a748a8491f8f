// Stand-in for the EaseUI kit of the Hyphenate (Easemob) chat SDK, whose served form is not the one the app uses: the kit's entry point.
package com.hyphenate.easeui;

import android.content.Context;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;

public class EaseUI {
    private static final EaseUI INSTANCE = new EaseUI();

    // There are no user settings in this kit, so every message may notify.
    private final EaseSettingsProvider settingsProvider = message -> true;
    private boolean initialized;

    public interface EaseSettingsProvider {
        boolean isMsgNotifyAllowed(EMMessage message);
    }

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    /** Returns false when it was initialised already. */
    public synchronized boolean init(Context context, EMOptions options) {
        if (initialized) {
            return false;
        }
        initialized = true;
        return true;
    }

    public EaseSettingsProvider getSettingsProvider() {
        return settingsProvider;
    }
}
