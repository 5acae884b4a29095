/*
 * The int kind decides what the Object value holds, and most methods cast value to the one type
 * they need. That type can be an output sink to forward to, a latch that task callbacks count
 * down, an asset manager, an auth API, a keyset builder, a profile-install receiver, a QR error
 * corrector, a pattern cache, a listener list or a load session. The constructors fix each
 * kind/value pairing. Only toString and size2 read kind, so calling a method that doesn't fit the
 * value fails with ClassCastException. The largest path is QR decoding: decode tries the matrix as
 * read and then mirrored, and decodeBits unmasks the matrix, reads and de-interleaves codewords,
 * corrects each block and parses the segments into DecodedData.
 */
package app.profile;

import android.content.res.AssetManager;
import android.os.Looper;
import android.os.Parcel;
import android.util.Log;

import androidx.profileinstaller.ProfileInstallReceiver;

import auth.AuthApi;
import auth.AuthClient;
import auth.AuthService;
import auth.BinderProxy;
import auth.ResultBinder;
import auth.ServiceStub;

import barcode.BadFormatException;
import barcode.ChecksumMismatchException;
import barcode.ScanException;

import bitio.BitReader;

import bits.BitGrid;
import bits.CharsetEci;

import bytes.ImmutableBytes;

import checks.Checks;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import core.MessageHandler;
import core.PendingMessage;
import core.TimeSource;

import correction.ErrorCorrector;

import crypto.EngineProvider;
import crypto.EngineRegistry;

import decoding.DecodedData;

import ecc.BlockGroup;

import enums.EnumValues;

import events.ListenerRecord;

import galois.CorrectionException;
import galois.GaloisField;

import install.InstallListener;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;

import javax.crypto.NoSuchPaddingException;

import keys.KeyAccess;
import keys.KeyHandle;
import keys.KeyRegistry;

import keyset.KeyEntry;
import keyset.KeyMaterial;
import keyset.KeyTemplateSpec;
import keyset.KeysetBuilder;
import keyset.KeysetMessage;
import keyset.ScrollController;

import listeners.StateListener;

import media.PlaybackSettings;
import media.TrackFormat;

import net.IdleConnectionPool;

import phone.MetadataSource;
import phone.NumberPattern;

import player.ByteRange;
import player.ClockedComponent;
import player.Component;
import player.ComponentCallback;
import player.ComponentConfig;
import player.ComponentFactory;
import player.LoadSession;
import player.LoadWorker;
import player.OutputSink;
import player.SinkException;

import qr.ErrorLevel;
import qr.FormatInfo;
import qr.MirrorMetadata;
import qr.QrVersion;
import qr.SegmentMode;
import qr.SegmentParser;

import random.RandomIds;

import regex.PatternCache;

import remote.ClientCall;

import scheduling.TaskScheduler;

import tasks.CancelCallback;
import tasks.FailureCallback;
import tasks.SuccessCallback;
import tasks.TaskCompletion;

public final class TaggedHolder implements OutputSink, ComponentFactory, ClientCall, InstallListener, SuccessCallback, FailureCallback, CancelCallback, EngineProvider, MetadataSource {

    /**
     * Set once by a constructor; only toString and size2 branch on it, and every other method
     * trusts value to already have the type it casts to.
     */
    public int kind;

    /**
     * Its runtime type must match the cast in whichever method is called; a mismatch throws
     * ClassCastException instead of being detected up front.
     */
    public Object value;

    /**
     * Builds a default value from the kind alone: kinds 12, 21, 22 and 24 get specific objects,
     * and any other kind gets an empty CopyOnWriteArrayList, which is the type removeListener
     * casts to.
     */
    public TaggedHolder(int i) {
        this.kind = i;

        switch(i) {

            case 12: {

                this.value = new HashMap<>();

                break;

            }

            case 21: {

                // decodeBits reaches this corrector through this.value to fix each codeword block.
                this.value = new ErrorCorrector(28, GaloisField.QR_FIELD);

                break;

            }

            case 22: {

                // matchesPattern compiles its regular expressions through this cache.
                this.value = new PatternCache(100);

                break;

            }

            case 24: {

                // Same result as the TimeUnit constructor called with MINUTES.
                this.value = new IdleConnectionPool(TaskScheduler.DEFAULT, TimeUnit.MINUTES);

                break;

            }

            default: {

                this.value = new CopyOnWriteArrayList<>();

                break;

            }

        }

    }

    /**
     * Stores the pair as given without checking it, so the caller is responsible for matching kind
     * to value.
     */
    public TaggedHolder(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * Kind 9 with a latch of count 1: whichever of onSuccess, onFailure or onCanceled runs first
     * releases any waiters, and later calls leave the count at zero.
     */
    public TaggedHolder() {
        this(9, new CountDownLatch(1));
    }

    public TaggedHolder(SessionManager manager) {
        this(0, manager);
    }

    public TaggedHolder(OutputSink sink) {
        this(3, sink);
    }

    public TaggedHolder(LoadSession session) {
        this(5, session);
    }

    public TaggedHolder(SignInHubActivity activity) {
        this(7, activity);
    }

    /**
     * A null field makes this constructor throw NullPointerException after the fields are set, so
     * no kind-18 holder with a null value is ever returned to toString.
     */
    public TaggedHolder(Field field) {
        this(18, field);
        Objects.requireNonNull(field);
    }

    public TaggedHolder(EngineRegistry registry) {
        this(14, registry);
    }

    public TaggedHolder(IdleConnectionPool pool) {
        this(24, pool);
    }

    /**
     * Kind 24 with a new pool on the default scheduler, using the caller's unit rather than
     * minutes.
     */
    public TaggedHolder(TimeUnit unit) {
        this(24, new IdleConnectionPool(TaskScheduler.DEFAULT, unit));
    }

    /**
     * The KeyAccess argument is only checked for null and is never stored. The bytes are wrapped
     * through ImmutableBytes.copyOf under kind 15, so size2 then reports the key length.
     */
    public static TaggedHolder createFromKey(byte[] keyBytes, KeyAccess access) {
        if (access == null) {
            throw new NullPointerException("SecretKeyAccess required");
        }
        return new TaggedHolder(15, ImmutableBytes.copyOf(keyBytes));
    }

    /**
     * The cast to the generic T lets the compiler treat any Throwable, checked or not, as
     * unchecked. The method never returns, and callers put throw in front of it only to satisfy
     * flow analysis.
     */
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * The OutputSink methods here only forward to the sink given to the kind-3 constructor, with
     * the same arguments, results and SinkExceptions.
     */
    @Override
    public final void setEnabled(boolean enabled) throws SinkException {
        ((OutputSink) this.value).setEnabled(enabled);
    }

    /**
     * Success, failure and cancellation all count down the same latch, so a waiter learns that the
     * task finished but not how.
     */
    @Override
    public final void onSuccess(Object obj) {
        ((CountDownLatch) this.value).countDown();
    }

    @Override
    public final void applySettings(PlaybackSettings settings) {
        ((OutputSink) this.value).applySettings(settings);
    }

    @Override
    public final int formatSupport(TrackFormat format) throws SinkException {
        return ((OutputSink) this.value).formatSupport(format);
    }

    /**
     * Drops the first character before asking the AssetManager, so "/a.txt" opens asset "a.txt".
     * An empty string throws StringIndexOutOfBoundsException, and an IOException becomes a null
     * return.
     */
    @Override
    public final InputStream open(String str) {
        try {
            return ((AssetManager) this.value).open(str.substring(1));
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public final long currentPosition() {
        return ((OutputSink) this.value).currentPosition();
    }

    /**
     * Wraps the completion in a ResultBinder, writes that binder followed by the API's client name
     * into a parcel from the client's service, and transacts the parcel with code 2. Nothing is
     * returned here; the completion is left to the binder.
     */
    @Override
    public final void accept(com.google.android.gms.common.internal.a_2 client, Object completion) {
        AuthApi api = (AuthApi) this.value;
        com.google.android.gms.common.internal.a_2 authClient = (AuthClient) client;
        TaskCompletion taskCompletion = (TaskCompletion) completion;
        ResultBinder binder = new ResultBinder(taskCompletion);
        BinderProxy service = (AuthService) authClient.l();
        Parcel parcel = service.obtainParcel();
        int stubVersion = ServiceStub.version;
        parcel.writeStrongBinder(binder);
        parcel.writeString(api.clientName);
        service.transact(parcel, 2);
    }

    @Override
    public final void writeBuffer(int i, ByteBuffer byteBuffer, long l, int i1) throws SinkException {
        ((OutputSink) this.value).writeBuffer(i, byteBuffer, l, i1);
    }

    @Override
    public final void onCanceled() {
        ((CountDownLatch) this.value).countDown();
    }

    /**
     * The looper is ignored; the new component gets the config, the callback and the TimeSource
     * held in value.
     */
    @Override
    public final Component create(ComponentConfig config, Looper looper, ComponentCallback callback) {
        return new ClockedComponent(config, callback, (TimeSource) this.value);
    }

    /**
     * Looks the algorithm name up in the kind-14 registry, passing null as the second argument.
     */
    @Override
    public final Object getInstance(String str) throws NoSuchAlgorithmException, NoSuchPaddingException {
        return ((EngineRegistry) this.value).get(str, null);
    }

    @Override
    public final void onFailure(Exception exception) {
        ((CountDownLatch) this.value).countDown();
    }

    /**
     * Generates key data from the template, wraps it in an entry with an unused id through
     * createKey, and appends the entry to the builder held in value. Java locks are reentrant, so
     * the nested synchronized blocks and the synchronized hasKeyId inside createKey all hold one
     * lock. That lock covers the span from the id check to the append, so two adds on the same
     * holder can't pick the same id.
     */
    public final void addKeyToKeyset(KeyTemplateSpec template) throws GeneralSecurityException {
        synchronized (this) {
            KeyEntry keyEntry;
            synchronized (this) {
                keyEntry = this.createKey(KeyRegistry.newKeyData(template), template.getPrefixType());
            }
            com.google.crypto.tink.shaded.protobuf.y_2 builder = (KeysetBuilder) this.value;
            builder.e();
            KeysetMessage.addKey(((KeysetMessage) builder.Y), keyEntry);
        }
    }

    @Override
    public final void onCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * Maps codes 1 to 8, 10 and 11 to names for the log; any other code, such as 9, logs an empty
     * message at debug level. The code is stored on the receiver in every case.
     */
    @Override
    public final void onResult(int i, Object data) {
        String message = "";
        switch(i) {

            case 1: {
                message = "RESULT_INSTALL_SUCCESS";
                break;
            }

            case 2: {
                message = "RESULT_ALREADY_INSTALLED";
                break;
            }

            case 3: {
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            }

            case 4: {
                message = "RESULT_NOT_WRITABLE";
                break;
            }

            case 5: {
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            }

            case 6: {

                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;

            }

            case 7: {

                message = "RESULT_IO_EXCEPTION";
                break;

            }

            case 8: {

                message = "RESULT_PARSE_EXCEPTION";
                break;

            }

            case 10: {

                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;

            }

            case 11: {

                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";

            }

        }

        // Codes 6, 7 and 8 are logged as errors with data cast to Throwable, so for them data must
        // be a Throwable or null, otherwise the cast throws before the result code is set.
        if (i == 6 || i == 7 || i == 8) {

            Log.e("ProfileInstaller", message, (Throwable) data);

        } else {

            Log.d("ProfileInstaller", message);

        }

        ((ProfileInstallReceiver) this.value).setResultCode(i);

    }

    /**
     * Draws random ids until one is not already in the keyset, then builds an enabled entry with
     * the given material, that id and the prefix type. The loop has no limit and ends only when a
     * free id turns up. The id stays free only while the caller keeps holding this lock, as
     * addKeyToKeyset does.
     */
    public final KeyEntry createKey(KeyMaterial keyMaterial, ScrollController prefixType) throws GeneralSecurityException {
        synchronized(this) {
            int keyId;
            synchronized(this) {
                keyId = RandomIds.nextKeyId();

                while(true) {
                    if (!this.hasKeyId(keyId)) {
                        break;
                    }

                    keyId = RandomIds.nextKeyId();

                }
            }

            // The check comes after the id search, so a template with an unknown prefix still uses
            // up random draws but never produces an entry.
            if (prefixType == ScrollController.UNKNOWN_PREFIX) {
                throw new GeneralSecurityException("unknown output prefix type");
            }

            com.google.crypto.tink.shaded.protobuf.y_2 builder = KeyEntry.newBuilder();

            builder.e();

            KeyEntry.setKeyMaterial(((KeyEntry) builder.Y), keyMaterial);

            builder.e();

            KeyEntry.setKeyId(((KeyEntry) builder.Y), keyId);

            builder.e();

            KeyEntry.markEnabled(((KeyEntry) builder.Y));

            builder.e();

            KeyEntry.setPrefixType(((KeyEntry) builder.Y), prefixType);

            return ((KeyEntry) builder.a());

        }
    }

    /**
     * Decodes the matrix as read, and on a format or checksum error tries once more with it
     * mirrored. If the retry also fails, the error from the first attempt is thrown, not the
     * retry's. Any other Throwable, including one from the retry setup, passes through
     * sneakyRethrow unchanged and unchecked.
     */
    public final DecodedData decode(BitGrid bits, Map map) {
        try {
            MatrixReader reader = new MatrixReader(bits);
            BadFormatException formatError = null;
            ChecksumMismatchException checksumError = null;
            try {
                // Lets the catch clauses below name the exceptions that decodeBits throws undeclared
                if (false) {
                    throw (BadFormatException) null;
                }
                if (false) {
                    throw (ChecksumMismatchException) null;
                }
                return this.decodeBits(reader, map);
            } catch(BadFormatException formatException) {
                formatError = formatException;
            } catch(ChecksumMismatchException checksumException) {
                checksumError = checksumException;
            }

            try {
                if (false) {
                    throw (BadFormatException) null;
                }
                if (false) {
                    throw (ChecksumMismatchException) null;
                }
                // Retry with the matrix read mirrored
                reader.remask();
                // Clears the values read for the unmirrored attempt so that the two reads below
                // run again with mirrored set.
                reader.cachedVersion = null;
                reader.cachedFormatInfo = null;
                reader.mirrored = true;
                reader.readVersion();
                reader.readFormatInfo();
                // Version and format info are read before the bits are mirrored.
                reader.mirror();
                DecodedData result = this.decodeBits(reader, map);
                // Tags the result so a caller can tell it came from the mirrored attempt.
                result.metadata = new MirrorMetadata();
                return result;
            } catch(BadFormatException | ChecksumMismatchException unused) {
                // Only one of the two saved errors is non-null, because the first attempt ends in
                // exactly one catch clause.
                if(formatError != null) {
                    throw formatError;
                }
                throw checksumError;
            }
        } catch (Throwable throwable) {
            throw sneakyRethrow(throwable);
        }
    }

    /**
     * Turns one QR bit matrix into DecodedData. It unmasks the grid, marks the modules that hold
     * no data, reads codewords in two-column strips, splits them into error-correction blocks,
     * corrects each block, and parses the data bits into text and byte segments. The unmasking
     * flips the reader's grid in place.
     */
    public final DecodedData decodeBits(MatrixReader reader, Map map) {
        try {
            QrVersion version = reader.readVersion();
            ErrorLevel level = reader.readFormatInfo().errorLevel;
            FormatInfo formatInfo = reader.readFormatInfo();
            QrVersion layoutVersion = reader.readVersion();
            int mask = EnumValues.of(8)[formatInfo.maskIndex];
            // This is the reader's own matrix, so the flips below change it for any later read.
            BitGrid grid = (BitGrid) reader.bitMatrix;
            int dimension = grid.height;
            // Undo the data mask
            for (int row = 0; row < dimension; row++) {
                for (int column = 0; column < dimension; column++) {
                    if (com.google.crypto.tink.shaded.protobuf.a1_2.a(mask, row, column)) {
                        grid.flip(column, row);
                    }
                }
            }

            // Areas of the symbol that carry no data bits
            int versionSpan = layoutVersion.number * 4;
            // Side length of the symbol: version 1 gives 21 and version 7 gives 45.
            int size = versionSpan + 17;
            BitGrid functionPattern = new BitGrid(size, size);
            // The 9 by 9 top-left corner, which holds the finder pattern, its separator and the
            // format bits.
            functionPattern.setRegion(0, 0, 9, 9);
            int farEdge = versionSpan + 9;
            // farEdge equals size - 8, so for version 1 (size 21) the top-right block covers x 13
            // to 20 and the bottom-left block covers y 13 to 20.
            functionPattern.setRegion(farEdge, 0, 8, 9);
            functionPattern.setRegion(0, farEdge, 9, 8);
            int[] centers = layoutVersion.alignmentCenters;
            int centerCount = centers.length;
            // Puts a 5 by 5 block around every pair of alignment centers except the three pairs
            // that sit on finder corners: (first, first), (first, last) and (last, first). The x
            // coordinate comes from j and the y coordinate from i.
            for (int i = 0; i < centerCount; i++) {
                int top = centers[i] - 2;
                for (int j = 0; j < centerCount; j++) {
                    if ((i != 0 || j != 0 && j != centerCount - 1) && (i != centerCount - 1 || j != 0)) {
                        functionPattern.setRegion(centers[j] - 2, top, 5, 5);
                    }
                }
            }
            // Timing rows along column 6 and row 6, spanning the 4 * version modules between the
            // finder corners.
            functionPattern.setRegion(6, 9, 1, versionSpan);
            functionPattern.setRegion(9, 6, versionSpan, 1);
            // Versions 7 and up also have two 3 by 6 version-information blocks next to the
            // top-right and bottom-left finders.
            if (layoutVersion.number > 6) {
                int start = versionSpan + 6;
                functionPattern.setRegion(start, 0, 3, 6);
                functionPattern.setRegion(0, start, 6, 3);
            }

            // Read codewords in two-column strips, alternating direction
            int totalCodewords = layoutVersion.totalCodewords;
            byte[] codewords = new byte[totalCodewords];
            int last = dimension - 1;
            // Reading starts at the bottom-right corner going up, and the direction flips after
            // every two-column strip.
            int readingUp = 1;
            int resultOffset = 0;
            int bitsRead = 0;
            int currentByte = 0;
            for (int column = last; column > 0; column -= 2) {
                // Column 6 holds the vertical timing row, so from this point the strips shift left
                // by one and read columns 5/4, 3/2 and 1/0.
                if (column == 6) {
                    column--;
                }
                for (int step = 0; step < dimension; step++) {
                    int row;
                    if (readingUp != 0) {
                        row = last - step;
                    } else {
                        row = step;
                    }
                    // Within a strip the right column is read before the left one, and marked
                    // function modules are skipped.
                    for (int offset = 0; offset < 2; offset++) {
                        int x = column - offset;
                        if (!functionPattern.get(x, row)) {
                            bitsRead++;
                            // Bits fill the byte from the most significant end, and every eighth
                            // data module completes a codeword.
                            currentByte <<= 1;
                            if (grid.get(x, row)) {
                                currentByte |= 1;
                            }
                            if (bitsRead == 8) {
                                codewords[resultOffset] = (byte) currentByte;
                                resultOffset++;
                                bitsRead = 0;
                                currentByte = 0;
                            }
                        }
                    }
                }
                readingUp ^= 1;
            }
            // A count that falls short of the layout's total means the matrix does not fit the
            // version that was read.
            if (resultOffset != totalCodewords) {
                throw BadFormatException.instance();
            }
            // The two version reads must agree on the codeword total before the blocks are laid
            // out.
            if (totalCodewords != version.totalCodewords) {
                throw new IllegalArgumentException();
            }

            // Split the interleaved codewords into blocks
            int ordinal = level.ordinal();
            // Layout for the format's error level: its Y is added to each group's data count to
            // size a block, and its Z holds the block groups.
            android.gov.nist.core.i_2 layout = version.blockLayouts[ordinal];
            BlockGroup[] groups = (BlockGroup[]) layout.Z;
            int totalBlocks = 0;
            for (BlockGroup group : groups) {
                totalBlocks += group.count;
            }
            android.gov.nist.core.i_2[] blocks = new android.gov.nist.core.i_2[totalBlocks];
            int blockCount = 0;
            for (BlockGroup group : groups) {
                int i = 0;
                while (i < group.count) {
                    int dataCodewords = group.dataCodewords;
                    byte[] blockBytes = new byte[layout.Y + dataCodewords];
                    // In each block, Y holds the data count and Z the bytes, which are filled
                    // below.
                    blocks[blockCount] = new android.gov.nist.core.i_2(dataCodewords, blockBytes, 10);
                    i++;
                    blockCount++;
                }
            }
            // Finds the last block as long as the first one, and every block after it is taken to
            // be one byte longer. For example, with two blocks of 33 bytes and two of 34 and Y of
            // 18, shorterBlocks is 2 and shorterDataLength is 15.
            int shorterLength = ((byte[]) blocks[0].Z).length;
            int lastShorter;
            for (lastShorter = totalBlocks - 1; lastShorter >= 0 && ((byte[]) blocks[lastShorter].Z).length != shorterLength; lastShorter--) {}
            int shorterBlocks = lastShorter + 1;
            int shorterDataLength = shorterLength - layout.Y;
            int rawOffset = 0;
            // Data codewords are interleaved: byte i of every block in turn, then byte i+1 of
            // every block.
            for (int i = 0; i < shorterDataLength; i++) {
                int j = 0;
                while (j < blockCount) {
                    ((byte[]) blocks[j].Z)[i] = codewords[rawOffset];
                    j++;
                    rawOffset++;
                }
            }
            // Only the longer blocks have one extra data byte, and these bytes come next in the
            // stream.
            int longer = shorterBlocks;
            while (longer < blockCount) {
                ((byte[]) blocks[longer].Z)[shorterDataLength] = codewords[rawOffset];
                longer++;
                rawOffset++;
            }
            boolean fnc1 = false;
            int maxLength = ((byte[]) blocks[0].Z).length;
            // The trailing codewords follow, interleaved in the same way; longer blocks store each
            // one a position later. In the 33/34 example, i runs from 15 to 32, and the longer
            // blocks receive indices 16 to 33.
            for (int i = shorterDataLength; i < maxLength; i++) {
                int j = 0;
                while (j < blockCount) {
                    int index = j < shorterBlocks ? i : i + 1;
                    ((byte[]) blocks[j].Z)[index] = codewords[rawOffset];
                    j++;
                    rawOffset++;
                }
            }

            // Correct each block and collect its data bytes
            int totalData = 0;
            // Output size is the sum of the data counts of all blocks.
            for (int i = 0; i < totalBlocks; i++) {
                totalData += blocks[i].Y;
            }
            byte[] resultBytes = new byte[totalData];
            int errorsCorrected = 0;
            int dataOffset = 0;
            for (int i = 0; i < totalBlocks; i++) {
                android.gov.nist.core.i_2 block = blocks[i];
                byte[] blockBytes = (byte[]) block.Z;
                int dataCount = block.Y;
                int blockLength = blockBytes.length;
                int[] ints = new int[blockLength];
                for (int k = 0; k < blockLength; k++) {
                    ints[k] = blockBytes[k] & 0xff;
                }
                int corrected;
                try {
                    // The second argument is the number of bytes after the data, which equals
                    // layout.Y.
                    corrected = ((ErrorCorrector) this.value).correct(ints, blockBytes.length - dataCount);
                } catch (CorrectionException correctionException) {
                    // An uncorrectable block becomes a checksum error. A new exception with its
                    // own stack trace is made only when ScanException.stackTraces is set;
                    // otherwise the shared instance is thrown.
                    throw ScanException.stackTraces ? new ChecksumMismatchException() : ChecksumMismatchException.SHARED;
                }
                // Only the corrected data part is copied back, because the trailing bytes are not
                // used after correction.
                for (int k = 0; k < dataCount; k++) {
                    blockBytes[k] = (byte) ints[k];
                }
                errorsCorrected += corrected;
                int k = 0;
                while (k < dataCount) {
                    resultBytes[dataOffset] = blockBytes[k];
                    k++;
                    dataOffset++;
                }
            }

            // Parse the segments of the data bytes
            BitReader source = new BitReader(resultBytes);
            StringBuilder builder = new StringBuilder(50);
            ArrayList list = new ArrayList<>(1);
            int fnc1First = 0;
            int fnc1Second = 0;
            int appendSequence = -1;
            int appendParity = -1;
            CharsetEci eci = null;
            try {
                SegmentMode mode;
                do {
                    // Fewer than 4 remaining bits count as an implicit terminator, so padding at
                    // the end doesn't raise an error.
                    if (source.available() < 4) {
                        mode = SegmentMode.TERMINATOR;
                    } else {
                        // Mode indicators not listed here (6, 10 to 12, 14 and 15) throw
                        // IllegalArgumentException, which the outer catch turns into a format
                        // error.
                        switch (source.read(4)) {
                            case 0:
                                mode = SegmentMode.TERMINATOR;
                                break;
                            case 1:
                                mode = SegmentMode.NUMERIC;
                                break;
                            case 2:
                                mode = SegmentMode.ALPHANUMERIC;
                                break;
                            case 3:
                                mode = SegmentMode.STRUCTURED_APPEND;
                                break;
                            case 4:
                                mode = SegmentMode.BYTE;
                                break;
                            case 5:
                                mode = SegmentMode.FNC1_FIRST_POSITION;
                                break;
                            case 7:
                                mode = SegmentMode.ECI;
                                break;
                            case 8:
                                mode = SegmentMode.KANJI;
                                break;
                            case 9:
                                mode = SegmentMode.FNC1_SECOND_POSITION;
                                break;
                            case 13:
                                mode = SegmentMode.HANZI;
                                break;
                            default:
                                throw new IllegalArgumentException();
                        }
                    }
                    switch (mode.ordinal()) {
                        case 0:
                            break;
                        // Reads two 8-bit values, the sequence and the parity, and fails if fewer
                        // than 16 bits remain.
                        case 3: {
                            if (source.available() < 16) {
                                throw BadFormatException.instance();
                            }
                            appendSequence = source.read(8);
                            appendParity = source.read(8);
                            break;
                        }
                        // The designator has 1, 2 or 3 bytes, chosen by the leading bits of the
                        // first byte. 0xxxxxxx gives 7 bits, 10xxxxxx adds a byte for 14 bits, and
                        // 110xxxxx adds two bytes for 21 bits. For example, 0x81 followed by 0x23
                        // gives 291. Values of 900 or more, or values with no charset, are
                        // rejected.
                        case 5: {
                            int first = source.read(8);
                            int eciValue;
                            if ((first & 0x80) == 0) {
                                eciValue = first & 0x7f;
                            } else if ((first & 0xc0) == 128) {
                                eciValue = (first & 0x3f) << 8 | source.read(8);
                            } else {
                                if ((first & 0xe0) != 192) {
                                    throw BadFormatException.instance();
                                }
                                eciValue = source.read(16) | (first & 0x1f) << 16;
                            }
                            if (eciValue < 0 || eciValue >= 900) {
                                throw BadFormatException.instance();
                            }
                            eci = (CharsetEci) CharsetEci.BY_VALUE.get(eciValue);
                            if (eci == null) {
                                throw BadFormatException.instance();
                            }
                            break;
                        }
                        // The two FNC1 flags only set fnc1 for alphanumeric parsing and choose the
                        // symbology modifier.
                        case 7:
                            fnc1 = true;
                            fnc1First = 1;
                            break;
                        case 8:
                            fnc1 = true;
                            fnc1Second = 1;
                            break;
                        // Reads a 4-bit subset and a count, and only subset 1 produces text.
                        case 9: {
                            int subset = source.read(4);
                            int count = source.read(mode.countBits(version));
                            if (subset == 1) {
                                SegmentParser.readHanzi(source, builder, count);
                            }
                            break;
                        }
                        default: {
                            // The width of the count field depends on both the mode and the
                            // version.
                            int count = source.read(mode.countBits(version));
                            switch (mode.ordinal()) {
                                case 1:
                                    SegmentParser.readNumeric(source, builder, count);
                                    break;
                                case 2:
                                    SegmentParser.readAlphanumeric(source, builder, count, fnc1);
                                    break;
                                case 4:
                                    SegmentParser.readBytes(source, builder, count, eci, list, map);
                                    break;
                                case 6:
                                    SegmentParser.readKanji(source, builder, count);
                                    break;
                                // A mode that has no reader here is treated as a format error.
                                default:
                                    throw BadFormatException.instance();
                            }
                            break;
                        }
                    }
                } while (mode != SegmentMode.TERMINATOR);
            } catch (IllegalArgumentException illegalArgument) {
                // Any IllegalArgumentException raised during parsing, including one for an unknown
                // mode indicator, is reported as a format error.
                throw BadFormatException.instance();
            }
            // Without ECI the modifier is 1, 3 for FNC1 in first position, or 5 for FNC1 in second
            // position; with ECI these become 2, 4 and 6. If both FNC1 flags were seen, first
            // position wins.
            int modifier = eci != null ? fnc1First != 0 ? 4 : fnc1Second != 0 ? 6 : 2 : fnc1First != 0 ? 3 : fnc1Second != 0 ? 5 : 1;
            String text = builder.toString();
            // byteSegments is null rather than an empty list when no byte segment was collected.
            ArrayList segments = list.isEmpty() ? null : list;
            String levelName = level.toString();
            DecodedData result = new DecodedData();
            result.rawBytes = resultBytes;
            result.text = text;
            result.byteSegments = segments;
            result.ecLevel = levelName;
            // Without a structured-append header, parity and sequence stay at -1.
            result.parity = appendParity;
            result.sequence = appendSequence;
            result.symbologyModifier = modifier;
            result.errorsCorrected = errorsCorrected;
            return result;
        } catch (Throwable throwable) {
            throw sneakyRethrow(throwable);
        }
    }

    /**
     * Synchronized on this holder, so the keyset is built either before or after an addKeyToKeyset
     * on the same holder, never in the middle of one.
     */
    public final synchronized KeyHandle getKeysetHandle() {
        return KeyHandle.fromKeyset(((KeysetMessage) ((KeysetBuilder) this.value).a()));
    }

    /**
     * Only kind 18 reports the wrapped field; every other kind falls back to Object's default
     * string.
     */
    @Override
    public final String toString() {
        return this.kind == 18 ? ((Field) this.value).toString() : super.toString();
    }

    /**
     * Scans the builder's current key list in order and returns at the first entry whose id
     * matches.
     */
    public final synchronized boolean hasKeyId(int i) {
        for(Object entry: Collections.unmodifiableList(((KeysetMessage) ((KeysetBuilder) this.value).Y).getKeyList())) {
            if(((KeyEntry) entry).getKeyId() == i) {
                return true;
            }
        }
        return false;
    }

    /**
     * An empty pattern never matches. Otherwise the result is a full match of the whole sequence.
     */
    public final boolean matchesPattern(CharSequence sequence, NumberPattern numberPattern) {
        String s = numberPattern.pattern;
        if (s.length() == 0) {
            return false;
        }
        Matcher matcher = ((PatternCache) this.value).compile(s).matcher(sequence);
        // lookingAt first rejects inputs whose start doesn't match; for example, pattern \d{3} on
        // "1234" passes lookingAt but fails matches, so the result is false.
        return matcher.lookingAt() ? matcher.matches() : false;
    }

    /**
     * Compares listeners by identity. A CopyOnWriteArrayList iterates over a snapshot, so removing
     * inside the loop doesn't disturb it, and every record for the same listener is marked and
     * removed.
     */
    public final void removeListener(StateListener listener) {
        for(ListenerRecord record: (CopyOnWriteArrayList<ListenerRecord>) this.value) {
            if(record.listener == listener) {
                record.removed = true;
                ((CopyOnWriteArrayList)this.value).remove(record);
            }
        }
    }

    /**
     * Stores the start and length on the load session's range, then prepares the worker and sends
     * its handler a message with code 3. Each range field is written right after its own check.
     */
    public final void configureFileRange(long start, long length) {
        ByteRange range = ((LoadSession) this.value).range;
        // The start must be zero or more, or exactly -9223372036854775807; the length must be
        // positive or -1.
        Checks.check(start >= 0L || start == -9223372036854775807L);
        range.position = start;
        boolean validSize = length > 0L || length == -1L;
        Checks.checkWithMessage("Invalid file size = " + length, validSize);
        range.fileSize = length;
        LoadWorker worker = ((LoadSession) this.value).worker;

        worker.prepare();

        MessageHandler messageHandler = worker.handler;
        
        PendingMessage pending = MessageHandler.newMessage();
        
        pending.message = messageHandler.handler.obtainMessage(3, 0, 0, null);
        pending.send();
    }

    /**
     * Reports the size of whatever value holds. Kind 15 gives the key's byte length from
     * createFromKey; kind 13 and every other kind call size() on the wrapped object.
     */
    public final int size2() {
        switch(this.kind) {

            case 13: {

                return ((com.google.crypto.tink.shaded.protobuf.l_2) this.value).size();

            }

            case 15: {

                return ((ImmutableBytes) this.value).data.length;

            }

            default: {

                return ((com.google.protobuf.r_2) this.value).size();

            }

        }
    }
}
