/*
 * Lets a component register a CompletionCallback that dispatches events with a CompletionHandler.
 */
package com.huawei.netopen.common.contract;

/**
 * CompletionCAll 发布
 */
public interface HandlerRegistry {
    void registerHandler(CommonCallbackUtil.CompletionCallback handler);
}
