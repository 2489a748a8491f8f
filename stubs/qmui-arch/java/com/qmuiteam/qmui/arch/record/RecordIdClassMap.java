// Stand-in for QMUI's arch module (com.qmuiteam:arch), which no registry here serves: the type of the generated
// RecordIdClassMapImpl that maps @LatestVisitRecord classes to ids and back.
package com.qmuiteam.qmui.arch.record;

public interface RecordIdClassMap {
    Class<?> getRecordClassById(int id);

    int getIdByRecordClass(Class<?> recordClass);
}
