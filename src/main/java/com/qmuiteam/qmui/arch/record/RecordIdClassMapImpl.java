/*
 * Maps record classes to integer ids and back through two hash maps filled once in the
 * constructor, so each lookup direction is a single map get.
 */
package com.qmuiteam.qmui.arch.record;

import com.zensatix.education.app.MainActivity;

import java.util.HashMap;
import java.util.Map;

public class RecordIdClassMapImpl implements RecordIdClassMap {

    private Map<Class, Integer> mClassToIdMap = new HashMap<>();
    private Map<Integer, Class> mIdToClassMap = new HashMap<>();

    public RecordIdClassMapImpl() {

        mClassToIdMap.put(MainActivity.class, 1136912392);
        mIdToClassMap.put(1136912392, MainActivity.class);

    }

    @Override
    public Class<?> getRecordClassById(int id) {
        // An id that was never registered yields null.
        return mIdToClassMap.get(id);
    }

    @Override
    public int getIdByRecordClass(Class<?> recordClass) {
        // A class that was never registered makes get return null, and unboxing that to int throws
        // NullPointerException.
        return mClassToIdMap.get(recordClass);
    }
}
