package com.soldevan.sdk.union.iapi;

/**
 * The manifest values the game may ask for.
 */
public interface IUnionSDK {

    String getAppKey();

    String getPaySign();

    String getChannelId();
}
