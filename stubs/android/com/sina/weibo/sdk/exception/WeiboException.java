// Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served by any registry): a failure reported
// by the SDK.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
