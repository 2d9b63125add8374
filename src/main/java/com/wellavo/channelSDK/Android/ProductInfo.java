package com.wellavo.channelSDK.Android;

/**
 * A product of the channel's store, as ChannelControl keeps them.
 */
public class ProductInfo {
}
