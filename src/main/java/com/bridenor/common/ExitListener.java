/*
 * Two-method exit callback; each method receives a message string describing the outcome.
 */
package com.bridenor.common;

/**
 * 退出回调：确认退出或取消
 */
public interface ExitListener {

    void ExitSuccess(String msg);

    void fail(String msg);
}
