/*
 * Pool of reusable views. recycle pushes a view onto a stack. obtain pops the most recently
 * recycled view, or asks the factory for a new one when the stack is empty. PoolStats counts hits,
 * misses, pooled and created views.
 */
package com.cyroza.share.home.custom.asymmetricgridview.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.Stack;

class ViewPool<T extends View> implements Parcelable {
    ViewFactory<T> factory;
    PoolStats stats;
    Stack<T> recycled = new Stack<T>();

    ViewPool() {
        stats = new PoolStats();
    }

    ViewPool(ViewFactory<T> factory) {
        this();
        this.factory = factory;
    }

    T obtain() {
        T item = null;
        if (recycled.size() > 0) {
            stats.hits++;
            stats.pooled--;
            item = recycled.pop();
        } else {
            // A miss is counted even when no factory is set or the factory returns null. In that
            // case null is returned and created stays unchanged.
            stats.misses++;
            if (factory != null) {
                item = factory.createView();
            }
            if (item != null) {
                stats.created++;
            }
        }
        return item;
    }

    void recycle(T item) {
        recycled.push(item);
        stats.pooled++;
    }

    void clear() {
        stats = new PoolStats();
        recycled.clear();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public ViewPool(Parcel parcel) {
    }

    public static final Parcelable.Creator<ViewPool> CREATOR
            = new ViewPoolCreator();
}
