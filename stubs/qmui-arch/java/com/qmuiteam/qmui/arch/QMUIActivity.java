// Stand-in for QMUI's arch module (com.qmuiteam:arch), which no registry here serves: the activity base with the members the app uses.
package com.qmuiteam.qmui.arch;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

public class QMUIActivity extends AppCompatActivity {
    /** The back key lands here; the default closes the screen. */
    protected void doOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    /** Started when this, the last activity of the task, finishes; null starts nothing. */
    public Intent onLastActivityFinish() {
        return null;
    }

    @Override
    public void finish() {
        if (isTaskRoot()) {
            Intent next = onLastActivityFinish();
            if (next != null) {
                startActivity(next);
            }
        }
        super.finish();
    }
}
