package com.ralnebex.dingwei.event;

/** A push message: its title says what happened, its message carries the account (and answer). */
public class AddFriendEvent {
    /**
     * Either field is null when the push carried no title or no message.
     */
    private final String title;
    private final String message;

    public AddFriendEvent(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
