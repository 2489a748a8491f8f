// Stand-in for QMUI's arch module (com.qmuiteam:arch), which no registry here serves: the type of the generated
// <Activity>_FragmentFinder that maps first fragments to ids and back.
package com.qmuiteam.qmui.arch.first;

import com.qmuiteam.qmui.arch.QMUIFragment;

public interface FirstFragmentFinder {
    Class<? extends QMUIFragment> getFragmentClassById(int id);

    int getIdByFragmentClass(Class<? extends QMUIFragment> clazz);
}
