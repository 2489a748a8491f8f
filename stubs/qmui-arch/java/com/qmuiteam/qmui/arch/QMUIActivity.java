// Stand-in for QMUI's arch module (com.qmuiteam:arch), which no registry here serves: the activity base with the members the app uses.
package com.qmuiteam.qmui.arch;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

import com.qmuiteam.qmui.arch.annotation.LatestVisitRecord;
import com.qmuiteam.qmui.arch.record.RecordIdClassMap;

public class QMUIActivity extends AppCompatActivity {
    static final String LATEST_VISIT_PREFS = "qmui_latest_visit";
    static final String LATEST_VISIT_ACTIVITY_ID = "activity_id";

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

    @Override
    protected void onResume() {
        super.onResume();
        if (getClass().isAnnotationPresent(LatestVisitRecord.class)) {
            recordLatestVisit();
        }
    }

    // @LatestVisitRecord: keeps the id that the generated RecordIdClassMapImpl gives this class.
    private void recordLatestVisit() {
        try {
            RecordIdClassMap map = (RecordIdClassMap) Class.forName(RecordIdClassMap.class.getName() + "Impl")
                    .getDeclaredConstructor().newInstance();
            SharedPreferences prefs = getSharedPreferences(LATEST_VISIT_PREFS, MODE_PRIVATE);
            prefs.edit().putInt(LATEST_VISIT_ACTIVITY_ID, map.getIdByRecordClass(getClass())).apply();
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }
}
