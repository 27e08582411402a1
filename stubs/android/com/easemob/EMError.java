// Stand-in for the IM SDK's com.easemob.EMError: error codes given to callbacks and connection listeners.
package com.easemob;

public class EMError {
    /** The account no longer exists on the IM server. */
    public static int USER_REMOVED = 207;
    /** The account logged in on another device. */
    public static int CONNECTION_CONFLICT = 206;
    /** The IM server cannot be reached. */
    public static int UNABLE_CONNECT_TO_SERVER = 300;
    /** The IM server refused the request. */
    public static int GENERAL_ERROR = 1;
}
