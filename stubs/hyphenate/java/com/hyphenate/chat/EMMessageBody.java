// Stand-in for the Hyphenate (Easemob) chat SDK, whose native library and cloud do not run here: the body of a message.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
