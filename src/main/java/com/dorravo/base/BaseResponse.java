package com.dorravo.base;

/**
 * The server's reply envelope: status ("0000" on success), desc and the body of type T.
 */
public class BaseResponse<T> {

    /**
     * With no setters, these are filled only by writing the fields directly; unset fields stay
     * null.
     */
    private String status;
    private String desc;
    private T body;

    public String getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

    public T getBody() {
        return body;
    }
}
