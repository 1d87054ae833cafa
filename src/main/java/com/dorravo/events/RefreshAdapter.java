package com.dorravo.events;

/**
 * 登录后通知列表刷新
 */
public class RefreshAdapter {
}
