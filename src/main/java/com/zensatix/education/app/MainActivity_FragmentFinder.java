/*
 * Maps fragment classes to numeric ids and back for QMUI's first-fragment lookup, with
 * MainFragment as the only entry, under id 100. An unregistered id returns null and an
 * unregistered class returns -1.
 */
package com.zensatix.education.app;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.arch.first.FirstFragmentFinder;

import java.util.HashMap;
import java.util.Map;

public class MainActivity_FragmentFinder implements FirstFragmentFinder {
    private Map<Class<? extends QMUIFragment>, Integer> mClassToIdMap = new HashMap<>();
    private Map<Integer, Class<? extends QMUIFragment>> mIdToClassMap = new HashMap<>();

    public MainActivity_FragmentFinder() {
        mClassToIdMap.put(MainFragment.class, 100);
        mIdToClassMap.put(100, MainFragment.class);
    }

    @Override
    public Class<? extends QMUIFragment> getFragmentClassById(int id) {
        return mIdToClassMap.get(id);
    }

    @Override
    public int getIdByFragmentClass(Class<? extends QMUIFragment> clazz) {
        Integer integer = mClassToIdMap.get(clazz);
        return integer == null ? -1 : integer;
    }
}
