/*
 * Delegates each read to QStatOtherDeviceItemData's Parcel constructor and supplies typed arrays
 * of the requested size; it holds no state.
 */
package qrom.component.statistic.basic.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds QStatOtherDeviceItemData from a Parcel, for QStatOtherDeviceItemData.CREATOR.
 */
final class QStatOtherDeviceItemDataCreator implements Parcelable.Creator<QStatOtherDeviceItemData> {
    @Override
    public QStatOtherDeviceItemData createFromParcel(Parcel parcel) {
        return new QStatOtherDeviceItemData(parcel);
    }

    @Override
    public QStatOtherDeviceItemData[] newArray(int size) {
        return new QStatOtherDeviceItemData[size];
    }
}
