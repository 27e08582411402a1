// Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served by any registry): the request that
// shares a post.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest {

    public String transaction;
    public WeiboMultiMessage multiMessage;
}
