// Stand-in for the Hyphenate (Easemob) chat SDK, whose native library and cloud do not run here: the group manager. The store keeps no groups, so
// there is nothing to load.
package com.hyphenate.chat;

public class EMGroupManager {
    public void loadAllGroups() {
    }
}
