/*
 * Carries one chat entry (name, text, image bytes) from the constructor to its getters; getImg
 * hands out the stored array itself, not a copy.
 */
package com.privarix.tindr_chat_app.ui;

public class ChatMessage {

    String username;
    String msg;
    byte[] img;

    public ChatMessage(String username, String msg, byte[] img) {
        this.username = username;
        this.msg = msg;
        this.img = img;
    }

    public String getUsername() {
        return username;
    }

    public String getMsg() {
        return msg;
    }

    public byte[] getImg() {
        return img;
    }
}
