/*
 * Counts null, zero-length text and empty collections or maps as empty. Any other object counts as
 * non-empty, including an empty array or a string of spaces.
 */
package com.cyroza.share.util;

import java.util.Collection;
import java.util.Map;

public class DataUtils {

    /**
     * null、空字符串、空集合、空Map都算空
     */
    public static boolean isEmpty(Object o) {
        if (o == null) {
            return true;
        }
        if (o instanceof CharSequence) {
            return ((CharSequence) o).length() == 0;
        }
        if (o instanceof Collection) {
            return ((Collection<?>) o).isEmpty();
        }
        if (o instanceof Map) {
            return ((Map<?, ?>) o).isEmpty();
        }
        return false;
    }
}
