/*
 * Immutable event; the target channel is identified by its name string, not by a number.
 */
package com.dorravo.events;

/**
 * 要切换到的新闻频道 (名称)
 */
public class NewChannelPosition {
    private String channel;

    public NewChannelPosition(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
