package com.cyroza.share.home.custom.asymmetricgridview.model;

import android.os.Parcelable;

/**
 * Parcelable so RowInfo can write each item into a Parcel.
 */
public interface AsymmetricItem extends Parcelable {
    /**
     * @return column span
     */
    public int getColumnSpan();

    /**
     * @return row span
     */
    public int getRowSpan();
}
