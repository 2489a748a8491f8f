/*
 * Callbacks reporting drag start or end and a delete state.
 */
package com.zensatix.education.app.listener;

public interface DragListener {
    void deleteState(boolean delete);

    void dragState(boolean start);
}
