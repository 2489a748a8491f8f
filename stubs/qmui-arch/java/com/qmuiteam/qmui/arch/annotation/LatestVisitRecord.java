// Stand-in for QMUI's arch module (com.qmuiteam:arch), which no registry here serves: marks an activity whose visits
// would be recorded as the latest one; the stand-in records nothing.
package com.qmuiteam.qmui.arch.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LatestVisitRecord {
}
