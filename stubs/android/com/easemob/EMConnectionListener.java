// Stand-in for the IM SDK's com.easemob.EMConnectionListener: the state of the link to the IM server.
package com.easemob;

/**
 * The stand-in calls it on the main thread.
 */
public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
