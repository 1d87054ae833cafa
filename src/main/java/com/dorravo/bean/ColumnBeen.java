package com.dorravo.bean;

/**
 * Older form of the channel list; only its nested type is named.
 */
public class ColumnBeen {

    /**
     * Has no members, so an instance of it carries no data.
     */
    public static class BodyEntity {
    }
}
