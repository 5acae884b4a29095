/*
 * Wraps one possibly-null string that round-trips through a Parcel: writeToParcel stores it at
 * field id 1, and ParcelCreator code 6 reads it back from that id. equals and hashCode depend only
 * on that string.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.call.ui.CallScreenKt;
import app.ui.chat2.ChatUi;
import parcelbase.BaseParcelable;

import java.util.Arrays;

public final class StringHolder extends BaseParcelable {
    public static final Parcelable.Creator<StringHolder> CREATOR = new ParcelCreator(6);
    public final String value;

    public StringHolder(String str) {
        this.value = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof StringHolder)) {
            return false;
        }
        StringHolder stringHolder = (StringHolder) obj;
        return ChatUi.equalsNullable(this.value, stringHolder.value);
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode over one element gives 31 plus the string's hash, so a null value hashes
        // to 31.
        String str = this.value;
        return Arrays.hashCode(new Object[]{str});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int headerPosition = CallScreenKt.writeLengthPlaceholder(parcel, 20293);
        CallScreenKt.writeStringField(parcel, 1, this.value);
        CallScreenKt.writeSizeHeader(parcel, headerPosition);
    }
}
