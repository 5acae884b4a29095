/*
 * Rebuilds one of many object types from an Android Parcel, choosing the type by the integer code
 * fixed at construction; each Parcelable class keeps its own instance as its CREATOR, for example
 * StringHolder uses 6. Most codes decode a bounded block: readHeader yields the position the loop
 * reads up to, each int tag's low 16 bits give a field id, listed ids are read into locals, other
 * ids go to skipUnknown, and finishHeader closes the block before the result is built. Codes 3, 5,
 * 7, 9, 11, 23 and 27 instead read one raw string or int and pass it to a parser, turning its
 * exception into an unchecked one. newArray uses the same codes to allocate typed arrays, so both
 * switches must stay in step.
 */
package app.parcel;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import intents.IntentHolder;
import safeparcel.SafeParcelReader;
import com.google.android.gms.fido.common.Transport;
import bytes.ByteBox;
import bytes.ByteBoxes;

import java.util.ArrayList;

/**
 * One instance serves one code for its whole life, so a single class can act as the CREATOR for
 * many Parcelable types; the code picks a branch in both createFromParcel and newArray.
 */
public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Selects the wire layout and the result class, and is final, so a read and an array
     * allocation on the same instance always agree. Values outside 0 to 28, negative ones
     * included, fall to the default branch and produce IntentHolder.
     */
    public final int type;

    public ParcelCreator(int i) {
        this.type = i;
    }

    /**
     * Reads one object starting at the parcel's current position. In block layouts fields may
     * arrive in any order. A field missing from the parcel leaves its local at its initial value
     * (null, false or 0). A field id seen twice keeps the value read last, because each read
     * simply reassigns the local.
     */
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Used only by code 17, where each optional byte array is wrapped before being passed on.
        ByteBox firstBox;
        ByteBox secondBox;
        switch (this.type) {
            case 0: {
                // Code 0 reads fields only up to end, so nothing past this object's block is
                // taken. Id 2 is a name string, id 3 a byte array, and id 4 a list decoded element
                // by element with Transport.CREATOR.
                int end = SafeParcelReader.readHeader(parcel);
                String name = null;
                byte[] bytes = null;
                ArrayList transports = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Casting to char keeps only the low 16 bits of the tag, so tag 0x00080003
                    // dispatches as id 3; the upper bits play no part in choosing a branch.
                    char c = (char) header;
                    if (c == 2) {
                        name = SafeParcelReader.readString(parcel, header);
                    } else if (c == 3) {
                        bytes = SafeParcelReader.readByteArray(parcel, header);
                    } else if (c != 4) {
                        // Unrecognised ids go to skipUnknown instead of stopping the decode, so
                        // blocks carrying extra ids still decode; every block branch below follows
                        // the same pattern.
                        SafeParcelReader.skipUnknown(parcel, header);
                    } else {
                        transports = SafeParcelReader.readTypedList(parcel, header, Transport.CREATOR);
                    }
                }
                // finishHeader receives the same end bound the loop used; every block branch ends
                // this way before building its result.
                SafeParcelReader.finishHeader(parcel, end);
                return new PayloadBlock(name, bytes, transports);
            }
            // Code 1 has a label string at id 2 and an optional int at id 3.
            case 1: {
                int end = SafeParcelReader.readHeader(parcel);
                String label = null;
                Integer number = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 2) {
                        label = SafeParcelReader.readString(parcel, header);
                    } else if (c != 3) {
                        SafeParcelReader.skipUnknown(parcel, header);
                    } else {
                        // The field's size separates absent from present. Size 0 yields null, and
                        // any other size must be exactly 4 bytes, checked by assertSize, before
                        // the int is read. A writer that sends an explicit empty id 3 therefore
                        // gets the same null as one that omits it.
                        int size = SafeParcelReader.readSize(parcel, header);
                        if (size == 0) {
                            number = null;
                        } else {
                            SafeParcelReader.assertSize(parcel, size, 4);
                            number = Integer.valueOf(parcel.readInt());
                        }
                    }
                }
                SafeParcelReader.finishHeader(parcel, end);
                return new InsetValues(label, number);
            }
            // Code 2 has three strings at ids 2, 3 and 4, passed to LabelPair in id order.
            case 2: {
                int end = SafeParcelReader.readHeader(parcel);
                String first = null;
                String second = null;
                String third = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 2) {
                        first = SafeParcelReader.readString(parcel, header);
                    } else if (c == 3) {
                        second = SafeParcelReader.readString(parcel, header);
                    } else if (c != 4) {
                        SafeParcelReader.skipUnknown(parcel, header);
                    } else {
                        third = SafeParcelReader.readString(parcel, header);
                    }
                }
                SafeParcelReader.finishHeader(parcel, end);
                return new LabelPair(first, second, third);
            }
            // Code 3 is not a block: the whole value is one raw string handed to UrlDecoder.parse.
            // A DecodeException is rethrown inside a RuntimeException because an override of
            // createFromParcel cannot declare checked exceptions.
            case 3:
                try {
                    return UrlDecoder.parse(parcel.readString());
                } catch (DecodeException e) {
                    throw new RuntimeException(e);
                }
            // Code 4 has a byte array at id 2 and strings at ids 3 to 5. The constructor takes the
            // strings first and the bytes last, so argument order differs from id order.
            case 4: {
                int end = SafeParcelReader.readHeader(parcel);
                String first = null;
                String second = null;
                String third = null;
                byte[] bytes = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 2) {
                        bytes = SafeParcelReader.readByteArray(parcel, header);
                    } else if (c == 3) {
                        first = SafeParcelReader.readString(parcel, header);
                    } else if (c == 4) {
                        second = SafeParcelReader.readString(parcel, header);
                    } else if (c != 5) {
                        SafeParcelReader.skipUnknown(parcel, header);
                    } else {
                        third = SafeParcelReader.readString(parcel, header);
                    }
                }
                SafeParcelReader.finishHeader(parcel, end);
                return new FileAttachment(first, second, third, bytes);
            }
            // Code 5 replaces a null string from the parcel with the empty string, so
            // QueryParser.parse never gets null here; a QueryHolder it throws is rethrown inside a
            // RuntimeException.
            case 5: {
                String string = parcel.readString();
                try {
                    return QueryParser.parse(string != null ? string : "");
                } catch (QueryHolder e) {
                    throw new RuntimeException(e);
                }
            }
            // Code 6 is StringHolder's layout: one string at id 1, the field id its writeToParcel
            // writes.
            case 6: {
                int end = SafeParcelReader.readHeader(parcel);
                String value = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        SafeParcelReader.skipUnknown(parcel, header);
                    } else {
                        value = SafeParcelReader.readString(parcel, header);
                    }
                }
                SafeParcelReader.finishHeader(parcel, end);
                return new StringHolder(value);
            }
            // Codes 7, 9 and 11 follow code 3's raw-string pattern, each with its own parser and
            // exception type. Unlike code 5, a null string reaches the parser unchanged.
            case 7:
                try {
                    return KeyParser.parse(parcel.readString());
                } catch (KeyException e) {
                    throw new RuntimeException(e);
                }
            // Code 8 has two strings at ids 2 and 3.
            case 8: {
                int end = SafeParcelReader.readHeader(parcel);
                String first = null;
                String second = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 2) {
                        first = SafeParcelReader.readString(parcel, header);
                    } else if (c != 3) {
                        SafeParcelReader.skipUnknown(parcel, header);
                    } else {
                        second = SafeParcelReader.readString(parcel, header);
                    }
                }
                SafeParcelReader.finishHeader(parcel, end);
                return new NamedValue(first, second);
            }
            case 9:
                try {
                    return DateParser.parse(parcel.readString());
                } catch (DateException e) {
                    throw new RuntimeException(e);
                }
            // Codes 10 and 16 share one layout, a single boolean at id 1 defaulting to false. They
            // differ only in the class built: FlagHolder here, FlagState for 16.
            case 10: {
                int end = SafeParcelReader.readHeader(parcel);
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        SafeParcelReader.skipUnknown(parcel, header);
                    } else {
                        flag = SafeParcelReader.readBoolean(parcel, header);
                    }
                }
                SafeParcelReader.finishHeader(parcel, end);
                return new FlagHolder(flag);
            }
            case 11:
                try {
                    return UriParser.parse(parcel.readString());
                } catch (UriException e) {
                    throw new RuntimeException(e);
                }
            // Code 12 decodes a list at id 1 element by element with MetricsHolder.CREATOR. If id
            // 1 never appears, the holder gets null, not an empty list.
            case 12: {
                int end = SafeParcelReader.readHeader(parcel);
                ArrayList items = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        SafeParcelReader.skipUnknown(parcel, header);
                    } else {
                        items = SafeParcelReader.readTypedList(parcel, header, MetricsHolder.CREATOR);
                    }
                }
                SafeParcelReader.finishHeader(parcel, end);
                return new ItemListHolder(items);
            }
            // Code 13 has a full int at id 1. Ids 2 and 3 must be 4-byte fields, and each is read
            // as an int and then narrowed to short.
            case 13: {
                int end = SafeParcelReader.readHeader(parcel);
                short first = 0;
                short second = 0;
                int value = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) {
                        value = SafeParcelReader.readInt(parcel, header);
                    } else if (c == 2) {
                        SafeParcelReader.assertFieldSize(parcel, header, 4);
                        // Narrowing keeps only the low 16 bits, so 70000 becomes 4464 and 40000
                        // becomes -25536. Values must fit in a short to read back unchanged.
                        first = (short) parcel.readInt();
                    } else if (c != 3) {
                        SafeParcelReader.skipUnknown(parcel, header);
                    } else {
                        SafeParcelReader.assertFieldSize(parcel, header, 4);
                        second = (short) parcel.readInt();
                    }
                }
                SafeParcelReader.finishHeader(parcel, end);
                // The id 1 int comes first, ahead of ids 2 and 3, though it is declared last among
                // the locals.
                return new MetricsHolder(value, first, second);
            }
            // Code 14 has nested objects at ids 1 to 4, each decoded by its own class's CREATOR
            // from inside this block, and a string at id 5.
            case 14: {
                int end = SafeParcelReader.readHeader(parcel);
                ItemListHolder itemListHolder = null;
                ThumbnailPair thumbnailPair = null;
                FlagState flagState = null;
                OptionalFlag optionalFlag = null;
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) {
                        itemListHolder = (ItemListHolder) SafeParcelReader.readParcelable(parcel, header, ItemListHolder.CREATOR);
                    } else if (c == 2) {
                        thumbnailPair = (ThumbnailPair) SafeParcelReader.readParcelable(parcel, header, ThumbnailPair.CREATOR);
                    } else if (c == 3) {
                        flagState = (FlagState) SafeParcelReader.readParcelable(parcel, header, FlagState.CREATOR);
                    } else if (c == 4) {
                        optionalFlag = (OptionalFlag) SafeParcelReader.readParcelable(parcel, header, OptionalFlag.CREATOR);
                    } else if (c != 5) {
                        SafeParcelReader.skipUnknown(parcel, header);
                    } else {
                        text = SafeParcelReader.readString(parcel, header);
                    }
                }
                SafeParcelReader.finishHeader(parcel, end);
                return new CardInfo(itemListHolder, thumbnailPair, flagState, optionalFlag, text);
            }
            // Code 15 has one nested object per id from 2 to 13, each decoded with that class's
            // CREATOR. Any absent id leaves the matching constructor argument null.
            case 15: {
                int end = SafeParcelReader.readHeader(parcel);
                NameHolder nameHolder = null;
                TimedBlobList timedBlobList = null;
                FlagHolder flagHolder = null;
                MediaInfo mediaInfo = null;
                AddressInfo addressInfo = null;
                PhoneInfo phoneInfo = null;
                EmptyHolder emptyHolder = null;
                EmailInfo emailInfo = null;
                LocationInfo locationInfo = null;
                UrlInfo urlInfo = null;
                StringHolder stringHolder = null;
                NoteInfo noteInfo = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            nameHolder = (NameHolder) SafeParcelReader.readParcelable(parcel, header, NameHolder.CREATOR);
                            break;
                        case 3:
                            timedBlobList = (TimedBlobList) SafeParcelReader.readParcelable(parcel, header, TimedBlobList.CREATOR);
                            break;
                        case 4:
                            flagHolder = (FlagHolder) SafeParcelReader.readParcelable(parcel, header, FlagHolder.CREATOR);
                            break;
                        case 5:
                            mediaInfo = (MediaInfo) SafeParcelReader.readParcelable(parcel, header, MediaInfo.CREATOR);
                            break;
                        case 6:
                            addressInfo = (AddressInfo) SafeParcelReader.readParcelable(parcel, header, AddressInfo.CREATOR);
                            break;
                        case 7:
                            phoneInfo = (PhoneInfo) SafeParcelReader.readParcelable(parcel, header, PhoneInfo.CREATOR);
                            break;
                        // The char escapes continue the id sequence: '\b' is 8, '\t' is 9, '\n' is
                        // 10, '\f' is 12 and '\r' is 13, so this case reads id 8.
                        case '\b':
                            emptyHolder = (EmptyHolder) SafeParcelReader.readParcelable(parcel, header, EmptyHolder.CREATOR);
                            break;
                        case '\t':
                            emailInfo = (EmailInfo) SafeParcelReader.readParcelable(parcel, header, EmailInfo.CREATOR);
                            break;
                        case '\n':
                            locationInfo = (LocationInfo) SafeParcelReader.readParcelable(parcel, header, LocationInfo.CREATOR);
                            break;
                        case 11:
                            urlInfo = (UrlInfo) SafeParcelReader.readParcelable(parcel, header, UrlInfo.CREATOR);
                            break;
                        case '\f':
                            stringHolder = (StringHolder) SafeParcelReader.readParcelable(parcel, header, StringHolder.CREATOR);
                            break;
                        case '\r':
                            noteInfo = (NoteInfo) SafeParcelReader.readParcelable(parcel, header, NoteInfo.CREATOR);
                            break;
                        default:
                            SafeParcelReader.skipUnknown(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.finishHeader(parcel, end);
                return new ContactCard(nameHolder, timedBlobList, flagHolder, mediaInfo, addressInfo, phoneInfo, emptyHolder, emailInfo, locationInfo, urlInfo, stringHolder, noteInfo);
            }
            case 16: {
                int end = SafeParcelReader.readHeader(parcel);
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        SafeParcelReader.skipUnknown(parcel, header);
                    } else {
                        flag = SafeParcelReader.readBoolean(parcel, header);
                    }
                }
                SafeParcelReader.finishHeader(parcel, end);
                return new FlagState(flag);
            }
            // Code 17 has two byte arrays at ids 1 and 2.
            case 17: {
                int end = SafeParcelReader.readHeader(parcel);
                byte[] firstBytes = null;
                byte[] secondBytes = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) {
                        firstBytes = SafeParcelReader.readByteArray(parcel, header);
                    } else if (c != 2) {
                        SafeParcelReader.skipUnknown(parcel, header);
                    } else {
                        secondBytes = SafeParcelReader.readByteArray(parcel, header);
                    }
                }
                SafeParcelReader.finishHeader(parcel, end);
                // Each array that is present is wrapped with its full length, so a 16-byte array
                // becomes ByteBoxes.wrap(bytes, 16). An absent array stays null rather than
                // becoming an empty box.
                if (firstBytes == null) {
                    firstBox = null;
                } else {
                    firstBox = ByteBoxes.wrap(firstBytes, firstBytes.length);
                }
                if (secondBytes == null) {
                    secondBox = null;
                } else {
                    secondBox = ByteBoxes.wrap(secondBytes, secondBytes.length);
                }
                return new ThumbnailPair(firstBox, secondBox);
            }
            // Code 18 has a boolean at id 1 and optional bytes at id 2, wrapped as in code 17 when
            // present.
            case 18: {
                int end = SafeParcelReader.readHeader(parcel);
                boolean flag = false;
                byte[] bytes = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) {
                        flag = SafeParcelReader.readBoolean(parcel, header);
                    } else if (c != 2) {
                        SafeParcelReader.skipUnknown(parcel, header);
                    } else {
                        bytes = SafeParcelReader.readByteArray(parcel, header);
                    }
                }
                SafeParcelReader.finishHeader(parcel, end);
                return new OptionalFlag(flag, bytes == null ? null : ByteBoxes.wrap(bytes, bytes.length));
            }
            // Code 19 has five byte arrays at ids 2 to 6, passed raw in id order without wrapping.
            case 19: {
                int end = SafeParcelReader.readHeader(parcel);
                byte[] first = null;
                byte[] second = null;
                byte[] third = null;
                byte[] fourth = null;
                byte[] fifth = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 2) {
                        first = SafeParcelReader.readByteArray(parcel, header);
                    } else if (c == 3) {
                        second = SafeParcelReader.readByteArray(parcel, header);
                    } else if (c == 4) {
                        third = SafeParcelReader.readByteArray(parcel, header);
                    } else if (c == 5) {
                        fourth = SafeParcelReader.readByteArray(parcel, header);
                    } else if (c != 6) {
                        SafeParcelReader.skipUnknown(parcel, header);
                    } else {
                        fifth = SafeParcelReader.readByteArray(parcel, header);
                    }
                }
                SafeParcelReader.finishHeader(parcel, end);
                return new KeyMaterial(first, second, third, fourth, fifth);
            }
            // Code 20 has three byte arrays at ids 2 to 4 and a string array at id 5.
            case 20: {
                int end = SafeParcelReader.readHeader(parcel);
                byte[] first = null;
                byte[] second = null;
                byte[] third = null;
                String[] strings = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 2) {
                        first = SafeParcelReader.readByteArray(parcel, header);
                    } else if (c == 3) {
                        second = SafeParcelReader.readByteArray(parcel, header);
                    } else if (c == 4) {
                        third = SafeParcelReader.readByteArray(parcel, header);
                    } else if (c != 5) {
                        SafeParcelReader.skipUnknown(parcel, header);
                    } else {
                        // The position is saved before createStringArray so the read can be
                        // realigned afterwards. The parcel then moves to position plus size, for
                        // example from 100 with size 24 to 124, the end of this field whatever
                        // createStringArray consumed. A size of 0 gives null without reading.
                        int size = SafeParcelReader.readSize(parcel, header);
                        int position = parcel.dataPosition();
                        if (size == 0) {
                            strings = null;
                        } else {
                            strings = parcel.createStringArray();
                            parcel.setDataPosition(position + size);
                        }
                    }
                }
                SafeParcelReader.finishHeader(parcel, end);
                return new KeySet(first, second, third, strings);
            }
            // Code 21 has ints at ids 2 and 4 and a string at id 3. Versioned takes the string
            // first, then the id 2 int, then the id 4 int.
            case 21: {
                int end = SafeParcelReader.readHeader(parcel);
                int first = 0;
                int second = 0;
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 2) {
                        first = SafeParcelReader.readInt(parcel, header);
                    } else if (c == 3) {
                        text = SafeParcelReader.readString(parcel, header);
                    } else if (c != 4) {
                        SafeParcelReader.skipUnknown(parcel, header);
                    } else {
                        second = SafeParcelReader.readInt(parcel, header);
                    }
                }
                SafeParcelReader.finishHeader(parcel, end);
                return new Versioned(text, first, second);
            }
            // Code 22 has strings at ids 2, 4 and 5 and an optional boolean at id 3. In the nested
            // test, id 3 is the one that reaches the outer else branch.
            case 22: {
                int end = SafeParcelReader.readHeader(parcel);
                String first = null;
                String third = null;
                String second = null;
                Boolean flag = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 2) {
                        first = SafeParcelReader.readString(parcel, header);
                    } else if (c != 3) {
                        if (c == 4) {
                            second = SafeParcelReader.readString(parcel, header);
                        } else if (c != 5) {
                            SafeParcelReader.skipUnknown(parcel, header);
                        } else {
                            third = SafeParcelReader.readString(parcel, header);
                        }
                    } else {
                        // As with code 1's optional int, size 0 gives null. Otherwise the 4-byte
                        // int maps to false only for 0, so 1, 2 and -1 all read as true.
                        int size = SafeParcelReader.readSize(parcel, header);
                        if (size == 0) {
                            flag = null;
                        } else {
                            SafeParcelReader.assertSize(parcel, size, 4);
                            flag = Boolean.valueOf(parcel.readInt() != 0);
                        }
                    }
                }
                SafeParcelReader.finishHeader(parcel, end);
                // Arguments follow id order 2, 3, 4, 5, which puts the id 3 flag second.
                return new ConfigEntry(first, flag, second, third);
            }
            // Code 23 reads a raw int, boxes it and hands it to CodeParser; a CodeException is
            // rethrown inside a RuntimeException.
            case 23:
                try {
                    return CodeParser.parse(Integer.valueOf(parcel.readInt()));
                } catch (CodeException e) {
                    throw new RuntimeException(e);
                }
            // Code 24 has a long at id 1 defaulting to 0 and byte arrays at ids 2 to 4.
            case 24: {
                int end = SafeParcelReader.readHeader(parcel);
                long time = 0;
                byte[] first = null;
                byte[] second = null;
                byte[] third = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) {
                        time = SafeParcelReader.readLong(parcel, header);
                    } else if (c == 2) {
                        first = SafeParcelReader.readByteArray(parcel, header);
                    } else if (c == 3) {
                        second = SafeParcelReader.readByteArray(parcel, header);
                    } else if (c != 4) {
                        SafeParcelReader.skipUnknown(parcel, header);
                    } else {
                        third = SafeParcelReader.readByteArray(parcel, header);
                    }
                }
                SafeParcelReader.finishHeader(parcel, end);
                return new TimedBlob(time, first, second, third);
            }
            // Code 25 decodes a list at id 1 with TimedBlob.CREATOR, the class code 24 builds.
            case 25: {
                int end = SafeParcelReader.readHeader(parcel);
                ArrayList blobs = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        SafeParcelReader.skipUnknown(parcel, header);
                    } else {
                        blobs = SafeParcelReader.readTypedList(parcel, header, TimedBlob.CREATOR);
                    }
                }
                SafeParcelReader.finishHeader(parcel, end);
                return new TimedBlobList(blobs);
            }
            // Code 26 reads the boolean at id 1 without keeping it, so the EmptyHolder built is
            // the same whatever the block holds.
            case 26: {
                int end = SafeParcelReader.readHeader(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        SafeParcelReader.skipUnknown(parcel, header);
                    } else {
                        SafeParcelReader.readBoolean(parcel, header);
                    }
                }
                SafeParcelReader.finishHeader(parcel, end);
                return new EmptyHolder();
            }
            // Code 27 reads a raw int for VerificationSent.parse. Unlike the other parser codes, a
            // failure here is rethrown as IllegalArgumentException.
            case 27:
                try {
                    return VerificationSent.parse(parcel.readInt());
                } catch (VerificationException e) {
                    throw new IllegalArgumentException(e);
                }
            // Code 28 has a single string at id 2; id 1 and every other id are skipped.
            case 28: {
                int end = SafeParcelReader.readHeader(parcel);
                String name = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 2) {
                        SafeParcelReader.skipUnknown(parcel, header);
                    } else {
                        name = SafeParcelReader.readString(parcel, header);
                    }
                }
                SafeParcelReader.finishHeader(parcel, end);
                return new NameHolder(name);
            }
            // Every code not matched above lands here: ints at ids 1 and 2 and an Intent at id 3
            // decoded with Intent.CREATOR. They are passed as first, second, intent, which is not
            // the order the locals are declared in.
            default: {
                int end = SafeParcelReader.readHeader(parcel);
                Intent intent = null;
                int second = 0;
                int first = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) {
                        first = SafeParcelReader.readInt(parcel, header);
                    } else if (c == 2) {
                        second = SafeParcelReader.readInt(parcel, header);
                    } else if (c != 3) {
                        SafeParcelReader.skipUnknown(parcel, header);
                    } else {
                        intent = (Intent) SafeParcelReader.readParcelable(parcel, header, Intent.CREATOR);
                    }
                }
                SafeParcelReader.finishHeader(parcel, end);
                return new IntentHolder(first, second, intent);
            }
        }
    }

    /**
     * Allocates an array of the class matching each code of createFromParcel. A new code needs a
     * case in both switches, or this method returns IntentHolder arrays for it through the default
     * branch. The size goes straight to the array constructor, so a negative size throws
     * NegativeArraySizeException.
     */
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 0:
                return new PayloadBlock[i];
            case 1:
                return new InsetValues[i];
            case 2:
                return new LabelPair[i];
            case 3:
                // For the parser codes 3, 5, 7, 9, 11, 23 and 27, the element class is the parser
                // class named in the matching createFromParcel branch.
                return new UrlDecoder[i];
            case 4:
                return new FileAttachment[i];
            case 5:
                return new QueryParser[i];
            case 6:
                return new StringHolder[i];
            case 7:
                return new KeyParser[i];
            case 8:
                return new NamedValue[i];
            case 9:
                return new DateParser[i];
            case 10:
                return new FlagHolder[i];
            case 11:
                return new UriParser[i];
            case 12:
                return new ItemListHolder[i];
            case 13:
                return new MetricsHolder[i];
            case 14:
                return new CardInfo[i];
            case 15:
                return new ContactCard[i];
            case 16:
                return new FlagState[i];
            case 17:
                return new ThumbnailPair[i];
            case 18:
                return new OptionalFlag[i];
            case 19:
                return new KeyMaterial[i];
            case 20:
                return new KeySet[i];
            case 21:
                return new Versioned[i];
            case 22:
                return new ConfigEntry[i];
            case 23:
                return new CodeParser[i];
            case 24:
                return new TimedBlob[i];
            case 25:
                return new TimedBlobList[i];
            case 26:
                return new EmptyHolder[i];
            case 27:
                return new VerificationSent[i];
            case 28:
                return new NameHolder[i];
            default:
                return new IntentHolder[i];
        }
    }
}
