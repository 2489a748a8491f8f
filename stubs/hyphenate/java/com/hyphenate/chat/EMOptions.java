// Stand-in for the Hyphenate (Easemob) chat SDK, whose native library and cloud do not run here: its options; the in-process store needs none.
package com.hyphenate.chat;

public class EMOptions {
}
