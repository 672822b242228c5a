/*
 * Parcels a Notification together with a second, wrapped Notification and two int values. Writing
 * puts the base notification first, then the wrapped one, then extraFlags and extraCount. Reading
 * uses the same order, so both methods must change together.
 */
package com.tencent.flashtool.qrom.app;

import android.app.Notification;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * {@link android.app.Notification} that also parcels a wrapped notification and
 * two extra values.
 */
public class TencentNotification extends Notification {

	public static final Parcelable.Creator CREATOR = new NotificationCreator();
	private static boolean sEnabled = true;

	public int extraFlags = 0;

	public int extraCount = 0;

	public Notification legacyNotification;

	/**
	 * The byte argument is ignored; it only gives a constructor visible within the package that
	 * forwards to the private one.
	 */
	TencentNotification(Parcel p, byte b) {
		this(p);
	}

	private TencentNotification(Parcel p) {
		// The fields are read in exactly the order writeToParcel writes them.
		super(p);
		legacyNotification = new Notification(p);
		this.extraFlags = p.readInt();
		this.extraCount = p.readInt();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		// A null wrapped notification is replaced by an empty one before writing, so the reader
		// always finds one to read.
		if (legacyNotification == null) {
			legacyNotification = new Notification();
		}
		legacyNotification.writeToParcel(out, flags);
		out.writeInt(extraFlags);
		out.writeInt(extraCount);
	}

}
