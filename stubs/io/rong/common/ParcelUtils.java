/* Stand-in for the RongCloud IM SDK 2.x: writes and reads message fields (nullable) in a Parcel. */
package io.rong.common;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelUtils {
    /** Writes a String, Integer, Double or Parcelable (or null). */
    public static void writeToParcel(Parcel out, Object value) {
        out.writeValue(value);
    }

    @SuppressWarnings("unchecked")
    public static <T> T readFromParcel(Parcel in) {
        return (T) in.readValue(ParcelUtils.class.getClassLoader());
    }

    public static <T extends Parcelable> T readFromParcel(Parcel in, Class<T> cls) {
        return cls.cast(in.readValue(cls.getClassLoader()));
    }

    public static Integer readIntFromParcel(Parcel in) {
        return readFromParcel(in);
    }

    public static Double readDoubleFromParcel(Parcel in) {
        return readFromParcel(in);
    }
}
