/*
 * Background service whose worker thread is named after the class's simple name.
 */
package com.zensatix.education.app;

import android.app.IntentService;
import android.content.Intent;

/**
 * 项目名称：义务教育
 * 类描述：自定义服务
 */

public class EducationService extends IntentService {

    private static final String TAG = EducationService.class.getSimpleName();

    public EducationService() {
        super(TAG);
    }

    /**
     * Empty: intents arrive and are dropped.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

    }
}
