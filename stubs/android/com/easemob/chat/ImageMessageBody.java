// Stand-in for the IM SDK's com.easemob.chat.ImageMessageBody: a picture; asyncFetchMessage fetches it.
package com.easemob.chat;

public class ImageMessageBody extends FileMessageBody {
}
