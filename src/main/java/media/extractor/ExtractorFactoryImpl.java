/*
 * Multipurpose callback whose int kind chooses what each implemented method does. It loads
 * optional FLAC or MIDI extractor constructors by reflection, and turns SQLite cursors from the
 * transport event store into lists, counts, flags or joined byte arrays. It also picks decoders
 * for a MIME type, releases a held source, and parses serialized AES-EAX or AES-GCM keys into key
 * objects. The caller must pass the kind the target method expects; any kind a switch does not
 * list takes that switch's default branch. The kind 13 query creates its own kind 17 instance to
 * map the rows it gets back.
 */
package media.extractor;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import app.call.ui.TransportInfo;

import app.profile.TaggedHolder;

import collect.ArrayFixedList;
import collect.FilteredIterable;
import collect.FixedList;
import collect.FixedListBuilder;
import collect.IteratorBase;

import com.google.crypto.tink.shaded.protobuf.g0_2;

import crypto.aead.AesEaxSerialization;
import crypto.aead.AesGcmSerialization;
import crypto.aead.EaxParams;
import crypto.aead.EaxVariant;
import crypto.aead.GcmParams;
import crypto.aead.GcmVariant;
import crypto.bytes.ByteSequence;
import crypto.key.CryptoKey;
import crypto.keys.AeadKeyBuilder;
import crypto.params.CipherParamsBuilder;
import crypto.proto.EaxKeyProto;
import crypto.proto.GcmKeyProto;
import crypto.proto.ScrollController;
import crypto.serial.KeyDescriptor;
import crypto.serial.KeyParseStep;
import crypto.serial.ProtoSerializedKey;
import crypto.serial.SerializedKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import media.common.EventFlags;
import media.decoder.DecoderCatalog;
import media.decoder.DecoderSelector;
import media.decoder.SearchJob;
import media.event.MediaCallback;
import media.format.MatchPredicate;
import media.parser.ConstructorSource;
import media.parser.ParserRegistry;
import media.parser.StreamParser;
import media.source.SourceHolder;
import media.util.IterationCallback;
import media.util.ListenerEvent;
import media.util.ValueConsumer;

import support.InitToken;

import transport.encoding.PayloadEncoding;
import transport.priority.PriorityCodes;
import transport.store.EventStore;
import transport.store.StoreFunction;
import transport.sync.StoreTimeoutException;

/**
 * Kinds used per method: loadConstructor uses 3 or other, apply uses 13 to 20 or other, parseKey
 * uses 25 or other, and dispatch uses 0 to 2 or other.
 */
public final class ExtractorFactoryImpl implements ListenerEvent, ValueConsumer, ConstructorSource, MediaCallback, DecoderSelector, IterationCallback, StoreFunction, KeyParseStep {

  /**
   * Set once in a constructor; it selects the branch in every switch below.
   */
  public final int kind;

  public ExtractorFactoryImpl(int kind) {
    this.kind = kind;
  }
  public ExtractorFactoryImpl(EventInfo fileParser, int i, int i2) {
    this.kind = i2;
  }

  /**
   * Looks the extractor class up by name at run time, so the optional decoder module is needed
   * only when this runs. Reflection failures propagate as the declared exceptions.
   */
  public Constructor loadConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
      InvocationTargetException {
    switch (this.kind) {
      case 3:
        int[] flacOrder = ParserRegistry.DEFAULT_ORDER;
        Class<?> cls =
            Class.forName("androidx.media3.decoder.flac.FlacLibrary");
        // isAvailable is a static method, so it is invoked with a null receiver. Comparing with
        // Boolean.TRUE treats both a false result and a null result as unavailable.
        if (Boolean.TRUE.equals(
            cls.getMethod("isAvailable").invoke(null))) {
          // asSubclass throws ClassCastException if the loaded class is not a StreamParser; the
          // constructor returned takes one int.
          return Class.forName("androidx.media3.decoder.flac.FlacExtractor")
              .asSubclass(StreamParser.class)
              .getConstructor(int.class);
        }
        // Reached only when the FLAC library reports itself unavailable, which leads to the null
        // return below.
        break;
      default:
        int[] midiOrder = ParserRegistry.DEFAULT_ORDER;
        // Any kind other than 3 returns the MIDI extractor's no-argument constructor with no
        // availability check; Class.forName throws ClassNotFoundException if the class cannot be
        // loaded.
        return Class.forName("androidx.media3.decoder.midi.MidiExtractor")
            .asSubclass(StreamParser.class)
            .getConstructor();
    }
    // The FLAC kind returns null rather than throwing when the library is unavailable, so callers
    // must check for null.
    return null;
  }


  /**
   * Kinds 13 and 15 to 20, and the default, map a database or cursor to a value; kinds 14 and 16
   * take a Throwable and always throw.
   */
  @Override
  public Object apply(Object obj) {
    switch (this.kind) {
      case 13:
        PayloadEncoding contextsEncoding = EventStore.DEFAULT_ENCODING;
        // Kind 13 selects each transport context that has at least one row in events; DISTINCT
        // removes the repeats the join produces. The cursor is handed to tryWithCursor together
        // with a kind 17 mapper.
        return (List) EventStore.tryWithCursor(((SQLiteDatabase) obj).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), new ExtractorFactoryImpl(17));
      case 14:
        PayloadEncoding openEncoding = EventStore.DEFAULT_ENCODING;
        // The Throwable passed in becomes the cause of the StoreTimeoutException.
        throw new StoreTimeoutException("Timed out while trying to open db.", (Throwable) obj);
      case 15:
        PayloadEncoding countEncoding = EventStore.DEFAULT_ENCODING;
        Cursor cursor = (Cursor) obj;
        // Kind 15 reads column 0 of the first row as a long; an empty cursor yields 0L instead of
        // null.
        if (cursor.moveToNext()) {
          return Long.valueOf(cursor.getLong(0));
        }
        return 0L;
      case 16:
        PayloadEncoding lockEncoding = EventStore.DEFAULT_ENCODING;
        // Same pattern as kind 14, but for a lock timeout.
        throw new StoreTimeoutException("Timed out while trying to acquire the lock.", (Throwable) obj);
      case 17:
        PayloadEncoding contextListEncoding = EventStore.DEFAULT_ENCODING;
        Cursor cursor2 = (Cursor) obj;
        ArrayList arrayList = new ArrayList();
        // Kind 17 builds one TransportInfo per row from columns 1, 2 and 3, in the order kind 13
        // selects them: backend name, priority code and extras. Column 0, the _id, is not read.
        while (cursor2.moveToNext()) {
          android.support.v4.media.session.l_2 builder = TransportInfo.builder();
          builder.X(cursor2.getString(1));
          int priority = cursor2.getInt(2);
          // The stored integer is turned back into a priority value by PriorityCodes.fromCode.
          builder.Z(PriorityCodes.fromCode(priority));
          String string = cursor2.getString(3);
          // Null extras stay null; otherwise flag 0, which is Base64.DEFAULT, decodes the stored
          // text back into bytes.
          builder.Z = string == null ? null : Base64.decode(string, 0);
          arrayList.add(builder.j());
        }
        return arrayList;
      case 18:
        PayloadEncoding presenceEncoding = EventStore.DEFAULT_ENCODING;
        Cursor cursor3 = (Cursor) obj;
        // Kind 18 tests the row count and does not move the cursor.
        return Boolean.valueOf(cursor3.getCount() > 0);
      case 19:
        // Kind 19 advances the cursor once, so the result is true only when a first row exists,
        // and the cursor is left on that row.
        return Boolean.valueOf(((Cursor) obj).moveToNext());
      case 20:
        PayloadEncoding blobEncoding = EventStore.DEFAULT_ENCODING;
        Cursor cursor4 = (Cursor) obj;
        ArrayList arrayList2 = new ArrayList();
        // Kind 20 concatenates the column 0 blobs of all rows in cursor order. Two passes are
        // needed because the total size is known only after every row has been read. For example,
        // blobs of 3 and 5 bytes give an 8-byte array with the second blob starting at offset 3,
        // and no rows give an empty array.
        int totalLength = 0;
        while (cursor4.moveToNext()) {
          byte[] blob = cursor4.getBlob(0);
          arrayList2.add(blob);
          totalLength += blob.length;
        }
        byte[] joined = new byte[totalLength];
        int offset = 0;
        for (int index = 0; index < arrayList2.size(); index++) {
          byte[] part = (byte[]) arrayList2.get(index);
          System.arraycopy(part, 0, joined, offset, part.length);
          offset += part.length;
        }
        return joined;
      default:
        // The default kind returns column 0 of the first row as a Long, or null when there are no
        // rows, unlike kind 15, which returns 0.
        PayloadEncoding idEncoding = EventStore.DEFAULT_ENCODING;
        Cursor cursor5 = (Cursor) obj;
        if (cursor5.moveToNext()) {
          return Long.valueOf(cursor5.getLong(0));
        }
        return null;
    }
  }

  /**
   * Releases the source held by the given SourceHolder; an argument of any other type fails the
   * cast.
   */
  @Override
  public void accept(Object obj) {
    ((SourceHolder) obj).source.release();
  }

  // Prefers the decoders the predicate accepts and falls back to the full list.
  public FixedList selectDecoders(String str) {
    // The catalog supplies the candidates for the MIME type, and the predicate is built from the
    // same MIME string.
    FixedList decoders = DecoderCatalog.forMimeType(str);
    MatchPredicate predicate = new MatchPredicate(1, str);
    decoders.getClass();
    FilteredIterable filter = new FilteredIterable(decoders, predicate);
    FixedList u;
    // Collects the filtered decoders into a FixedList. A Collection is copied directly; otherwise
    // the iterator is drained, giving EMPTY for no matches, a one-element list for one match and a
    // builder for more.
    if ((Object) filter instanceof Collection) {
      u = FixedList.copyOf((Collection) (Object) filter);
    } else {
      IteratorBase it = (IteratorBase) filter.iterator();
      if (!it.hasNext()) {
        u = ArrayFixedList.EMPTY;
      } else {
        Object first = it.next();
        if (!it.hasNext()) {
          u = FixedList.of(first);
        } else {
          FixedListBuilder listBuilder = new FixedListBuilder();
          listBuilder.add(first);
          while (it.hasNext()) {
            listBuilder.add(it.next());
          }
          u = listBuilder.build();
        }
      }
    }
    // For example, if the catalog has three decoders and none passes the predicate, all three are
    // returned; if exactly one passes, only that one is returned.
    return !u.isEmpty() ? u : decoders;
  }

  /**
   * Every kind casts the listener to PlaybackListener and null-checks it through getClass; no kind
   * changes listener state.
   */
  @Override
  public void dispatch(Object obj) {
    switch (this.kind) {
      case 0:
        ((PlaybackListener) obj).getClass();
        return;
      case 1:
        ((PlaybackListener) obj).getClass();
        return;
      case 2:
        ((PlaybackListener) obj).getClass();
        return;
      default:
        ((PlaybackListener) obj).getClass();
        return;
    }
  }

  @Override
  public void onIterationFinished(Object obj, EventFlags flags) {
    SearchJob searchJob = (SearchJob) obj;
  }


  /**
   * Turns a proto-serialized key into a key object: kind 25 handles AesEaxKey and every other kind
   * handles AesGcmKey. Both paths check the type URL, require version 0 and a 16-, 24- or 32-byte
   * key, fix the tag at 16 bytes, map the output prefix to a variant and copy over the id
   * requirement.
   */
  @Override
  public CryptoKey parseKey(SerializedKey serialized) throws GeneralSecurityException {
    // The tag size is not read from the serialized key; every parsed key gets a 16-byte tag.
    Integer tagSize = 16;
    switch (this.kind) {
      case 25:
        ProtoSerializedKey eaxSerialized = (ProtoSerializedKey) serialized;
        KeyDescriptor eaxDescriptor = AesEaxSerialization.descriptor;
        // A wrong type URL throws IllegalArgumentException, not GeneralSecurityException, so a
        // caller that catches only the latter will not stop it.
        if (eaxSerialized.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesEaxKey")) {
          try {
            // The exception type caught below is rethrown as a GeneralSecurityException with a
            // fixed message and no cause.
            EaxKeyProto eaxKey = EaxKeyProto.parseFrom(eaxSerialized.value, com.google.crypto.tink.shaded.protobuf.s_2.a());
            if (eaxKey.getVersion() != 0) {
              throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            CipherParamsBuilder eaxBuilder = new CipherParamsBuilder(13);
            int eaxSize = eaxKey.getKeyValue().size();
            // Only the AES-128, AES-192 and AES-256 key lengths pass; for example, a 20-byte key
            // falls through to the InvalidAlgorithmParameterException below.
            if (eaxSize == 16 || eaxSize == 24 || eaxSize == 32) {
              eaxBuilder.keySizeBytes = eaxSize;
              int ivSize = eaxKey.getParams().getIvSize();
              // EAX keeps the IV size stored in the key's params, which must be 12 or 16 bytes.
              if (ivSize == 12 || ivSize == 16) {
                eaxBuilder.ivSizeBytes = ivSize;
                eaxBuilder.tagSizeBytes = tagSize;
                ScrollController scrollController = eaxSerialized.prefixType;
                // In the error message the prefix type is reported by its code, not by the ordinal
                // that was tested.
                int eaxOrdinal = scrollController.ordinal();
                // Ordinals 2 and 4 share one variant; any other unmapped ordinal is rejected.
                EaxVariant eaxVariant;
                if (eaxOrdinal == 1) {
                  eaxVariant = EaxVariant.TINK;
                } else if (eaxOrdinal == 2) {
                  eaxVariant = EaxVariant.CRUNCHY;
                } else if (eaxOrdinal == 3) {
                  eaxVariant = EaxVariant.NO_PREFIX;
                } else if (eaxOrdinal == 4) {
                  eaxVariant = EaxVariant.CRUNCHY;
                } else {
                  throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + scrollController.code());
                }
                eaxBuilder.variant = eaxVariant;
                EaxParams eaxParams = eaxBuilder.buildEax();
                // The raw key bytes become the key material, and the id requirement comes from the
                // serialized wrapper rather than from the proto.
                AeadKeyBuilder eaxKeyBuilder = new AeadKeyBuilder((Object) null);
                eaxKeyBuilder.parameters = eaxParams;
                byte[] eaxKeyBytes = eaxKey.getKeyValue().p();
                eaxKeyBuilder.keyMaterial = new TaggedHolder(15, ByteSequence.copyOf(eaxKeyBytes));
                eaxKeyBuilder.idRequirement = eaxSerialized.idRequirement;
                return eaxKeyBuilder.buildEax();
              }
              // Reached when the key size is valid but the IV size is not.
              throw new GeneralSecurityException(
                  String.format(
                      "Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes",
                      Integer.valueOf(ivSize)));
            }
            // Reached for any key size other than 16, 24 or 32; this check runs before the IV size
            // is looked at.
            throw new InvalidAlgorithmParameterException(
                String.format(
                    "Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are"
                        + " supported",
                    Integer.valueOf(eaxSize)));
          } catch (g0_2 e) {
            throw new GeneralSecurityException("Parsing AesEaxcKey failed");
          }
        } else {
          throw new IllegalArgumentException(
              "Wrong type URL in call to AesEaxParameters.parseParameters");
        }
      default:
        // The default kind follows the EAX path for AES-GCM, except for how the IV size is set.
        ProtoSerializedKey gcmSerialized = (ProtoSerializedKey) serialized;
        KeyDescriptor gcmDescriptor = AesGcmSerialization.descriptor;
        if (gcmSerialized.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesGcmKey")) {
          try {
            GcmKeyProto gcmKey = GcmKeyProto.parseFrom(gcmSerialized.value, com.google.crypto.tink.shaded.protobuf.s_2.a());
            if (gcmKey.getVersion() != 0) {
              throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            CipherParamsBuilder gcmBuilder = new CipherParamsBuilder(14);
            int gcmSize = gcmKey.getKeyValue().size();
            if (gcmSize == 16 || gcmSize == 24 || gcmSize == 32) {
              gcmBuilder.keySizeBytes = gcmSize;
              // The GCM IV size is not read from the key proto; every parsed key gets a 12-byte
              // IV.
              gcmBuilder.ivSizeBytes = 12;
              gcmBuilder.tagSizeBytes = tagSize;
              ScrollController scrollController2 = gcmSerialized.prefixType;
              int gcmOrdinal = scrollController2.ordinal();
              GcmVariant gcmVariant;
              // Same ordinal mapping as the EAX path: 1 gives TINK, 2 and 4 give CRUNCHY, 3 gives
              // NO_PREFIX, and 0 or anything above 4 throws.
              if (gcmOrdinal == 1) {
                gcmVariant = GcmVariant.TINK;
              } else if (gcmOrdinal == 2) {
                gcmVariant = GcmVariant.CRUNCHY;
              } else if (gcmOrdinal == 3) {
                gcmVariant = GcmVariant.NO_PREFIX;
              } else if (gcmOrdinal == 4) {
                gcmVariant = GcmVariant.CRUNCHY;
              } else {
                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + scrollController2.code());
              }
              gcmBuilder.variant = gcmVariant;
              GcmParams gcmParams = gcmBuilder.buildGcm();
              AeadKeyBuilder gcmKeyBuilder = new AeadKeyBuilder((InitToken) null);
              gcmKeyBuilder.parameters = gcmParams;
              byte[] gcmKeyBytes = gcmKey.getKeyValue().p();
              gcmKeyBuilder.keyMaterial = new TaggedHolder(15, ByteSequence.copyOf(gcmKeyBytes));
              gcmKeyBuilder.idRequirement = gcmSerialized.idRequirement;
              return gcmKeyBuilder.buildGcm();
            }
            throw new InvalidAlgorithmParameterException(
                String.format(
                    "Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are"
                        + " supported",
                    Integer.valueOf(gcmSize)));
          } catch (g0_2 e2) {
            throw new GeneralSecurityException("Parsing AesGcmKey failed");
          }
        } else {
          // A wrong type URL throws the same unchecked exception as on the EAX path.
          throw new IllegalArgumentException(
              "Wrong type URL in call to AesGcmParameters.parseParameters");
        }
    }
  }
}
