package com.bridenor.api;

/**
 * SdkConfig的另一个名字：静态字段继承自SdkConfig，SdkState.x和SdkConfig.x是同一个值。
 */
public class SdkState extends SdkConfig {
}
