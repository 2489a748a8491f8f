// Stand-in for the EaseUI kit of the Hyphenate (Easemob) chat SDK, whose served form is not the one the app uses: a chat user's display data
// (the app builds it from its nickname, then sets the avatar and the chat id; it is also stored as JSON).
package com.hyphenate.easeui.domain;

public class EaseUser {
    private String id;
    private String nickname;
    private String avatar;

    public EaseUser(String nickname) {
        this.nickname = nickname;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
