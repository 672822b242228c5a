package qrom.component.push.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One address list as sent to an app that asked for the GUID and the address lists: its kind
 * (1 WUP proxy, 2 push server), APN type and network type, and its "host:port" entries.
 */
public class IpListItem implements Parcelable
{
    public int mIpType;
    public int mApnType;
    public int mNetType;
    public ArrayList<String> mIpList;

    public static final Parcelable.Creator<IpListItem> CREATOR = new Parcelable.Creator<IpListItem>()
    {
        @Override
        public IpListItem createFromParcel(Parcel in)
        {
            IpListItem item = new IpListItem();
            // Read in the order writeToParcel writes, ints first and the list last; changing one
            // side alone garbles every item.
            item.mIpType = in.readInt();
            item.mApnType = in.readInt();
            item.mNetType = in.readInt();
            // A null list written by writeStringList reads back as null, not as an empty list.
            item.mIpList = in.createStringArrayList();
            return item;
        }

        @Override
        public IpListItem[] newArray(int size)
        {
            return new IpListItem[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeInt(mIpType);
        out.writeInt(mApnType);
        out.writeInt(mNetType);
        out.writeStringList(mIpList);
    }
}
