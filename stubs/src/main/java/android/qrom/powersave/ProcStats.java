// Stand-in for the ROM framework's android.qrom.powersave.ProcStats, which no package registry serves;
// written for this project from what the ROM-side services call.
package android.qrom.powersave;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The power-save counters kept for one package (or, for audio pauses, one pid): wakelock holding,
 * alarm, media-scan and location requests. Parcelable, so the stats service can hand lists of it
 * across Binder.
 */
public class ProcStats implements Parcelable {
    private String pkgName;
    private int uid = -1;
    private int pid = -1;
    private long startTime;
    private int bRelease;
    private int requestWakeupTimes;
    private int keepWakeup;
    private int requestTime;
    private int requestMediaScanTime;
    private long lastAudioPauseTime = -1;
    private long locationStartTime = -1;
    private int requestLocationTimes;

    public ProcStats(String pkgName) {
        this.pkgName = pkgName;
    }

    public ProcStats(int pid) {
        this.pid = pid;
    }

    public String getPkgName() { return pkgName; }

    public void setUid(int uid) { this.uid = uid; }

    public void setPid(int pid) { this.pid = pid; }

    public long getStartTime() { return startTime; }

    public void setStartTime(long startTime) { this.startTime = startTime; }

    /** 2 while the wakelock is held, 1 once released, 0 before the first acquire. */
    public int getbRelease() { return bRelease; }

    public void setbRelease(int bRelease) { this.bRelease = bRelease; }

    public int getRequestWakeupTimes() { return requestWakeupTimes; }

    public void setRequestWakeupTimes(int times) { requestWakeupTimes = times; }

    public void requestWakeupCountsIncrese() { requestWakeupTimes++; }

    public int getKeepWakeup() { return keepWakeup; }

    public void setKeepWakeup(int keepWakeup) { this.keepWakeup = keepWakeup; }

    public void wakelockIncrese() { keepWakeup++; }

    public int getRequestTime() { return requestTime; }

    public void requestIncrese() { requestTime++; }

    public int getRequestMediaScanTime() { return requestMediaScanTime; }

    public void requestMediaScanIncrese() { requestMediaScanTime++; }

    public void setLastAudioPauseTime(long time) { lastAudioPauseTime = time; }

    public long getLocationStartTime() { return locationStartTime; }

    public void setLocationStartTime(long time) { locationStartTime = time; }

    public int getRequestLocationTimes() { return requestLocationTimes; }

    public void setRequestLocationTimes(int times) { requestLocationTimes = times; }

    public void requestLocationIncrese() { requestLocationTimes++; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(pkgName);
        out.writeInt(uid);
        out.writeInt(pid);
        out.writeLong(startTime);
        out.writeInt(bRelease);
        out.writeInt(requestWakeupTimes);
        out.writeInt(keepWakeup);
        out.writeInt(requestTime);
        out.writeInt(requestMediaScanTime);
        out.writeLong(lastAudioPauseTime);
        out.writeLong(locationStartTime);
        out.writeInt(requestLocationTimes);
    }

    public static final Parcelable.Creator<ProcStats> CREATOR = new Parcelable.Creator<ProcStats>() {
        public ProcStats createFromParcel(Parcel in) {
            ProcStats s = new ProcStats(in.readString());
            s.uid = in.readInt();
            s.pid = in.readInt();
            s.startTime = in.readLong();
            s.bRelease = in.readInt();
            s.requestWakeupTimes = in.readInt();
            s.keepWakeup = in.readInt();
            s.requestTime = in.readInt();
            s.requestMediaScanTime = in.readInt();
            s.lastAudioPauseTime = in.readLong();
            s.locationStartTime = in.readLong();
            s.requestLocationTimes = in.readInt();
            return s;
        }

        public ProcStats[] newArray(int size) {
            return new ProcStats[size];
        }
    };
}
