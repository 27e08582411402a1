// Stand-in for the IM SDK's com.easemob.exceptions.EaseMobException: a failed blocking SDK call.
package com.easemob.exceptions;

public class EaseMobException extends Exception {
    public EaseMobException(String message) {
        super(message);
    }
}
