/*
 * One row of the asymmetric grid: its id, its height, and its items, each paired with an index. It
 * is Parcelable and is written as rowId, height, item count, then index and item for each entry.
 * The Parcel constructor must read the values in that same order.
 */
package com.cyroza.share.home.custom.asymmetricgridview.widget;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyroza.share.home.custom.asymmetricgridview.model.AsymmetricItem;

import java.util.ArrayList;
import java.util.List;

class RowInfo<T extends AsymmetricItem> implements Parcelable {
    private final int rowId;
    private final List<RowItem<T>> items;
    private final float height;

    public RowInfo(int rowId, List<RowItem<T>> items, float height) {
        this.rowId = rowId;
        // Keeps the caller's list itself, so later changes to that list show in this row.
        this.items = items;
        this.height = height;
    }

    public RowInfo(Parcel in) {
        rowId = in.readInt();
        height = in.readFloat();

        int length = in.readInt();
        items = new ArrayList<RowItem<T>>();

        // Items are unparceled with AsymmetricItem's class loader and then cast to T without a
        // check.
        ClassLoader classLoader = AsymmetricItem.class.getClassLoader();
        for (int i = 0; i < length; i++) {
            items.add(new RowItem<T>(in.readInt(), (T) in.readParcelable(classLoader)));
        }
    }


    public List<RowItem<T>> getItems() {
        return items;
    }

    public int getRowId() {
        return rowId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rowId);
        dest.writeFloat(height);

        dest.writeInt(items.size());
        for (RowItem<T> item : items) {
            dest.writeInt(item.getIndex());
            dest.writeParcelable(item.getItem(), 0);
        }
    }

    public static final Parcelable.Creator<RowInfo> CREATOR
            = new RowInfoCreator();
}
