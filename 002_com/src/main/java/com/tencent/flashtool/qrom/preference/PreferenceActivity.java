package com.tencent.flashtool.qrom.preference;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * An activity of settings, whose entries are {@link Header}s.
 */
public class PreferenceActivity extends Activity {

    /**
     * An entry of a settings activity: an icon, a title and a summary, each given as text or as a
     * resource (0 for none).
     */
    public static final class Header implements Parcelable {

        /**
         * The creator must read the fields in the order writeToParcel writes them.
         */
        public static final Parcelable.Creator CREATOR = new HeaderCreator();

        public int iconRes;
        public int titleRes;
        public CharSequence title;
        public int summaryRes;
        public CharSequence summary;

        /**
         * Order: icon, title resource, title, summary resource, summary. This matches
         * writeToParcel, and the two must change together.
         */
        Header(Parcel in) {
            iconRes = in.readInt();
            titleRes = in.readInt();
            // CHAR_SEQUENCE_CREATOR reads back what TextUtils.writeToParcel wrote, spans included.
            title = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
            summaryRes = in.readInt();
            summary = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        }

        /**
         * The title: the resource's text if there is one.
         */
        public CharSequence getTitle(Resources res) {
            // When both are set, the resource wins over the text.
            return titleRes != 0 ? res.getText(titleRes) : title;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(iconRes);
            dest.writeInt(titleRes);
            TextUtils.writeToParcel(title, dest, flags);
            dest.writeInt(summaryRes);
            TextUtils.writeToParcel(summary, dest, flags);
        }
    }
}
