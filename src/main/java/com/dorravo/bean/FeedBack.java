package com.dorravo.bean;

/**
 * Body of the feedback reply; none of its members are read.
 */
public class FeedBack {
}
