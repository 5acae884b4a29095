/*
 * Sorts cached files into cache sections by name extension, and spots unfinished downloads by a
 * marker in the file name.
 */
package com.dallevio.mellatix.data;

import java.io.File;
import java.util.Locale;

import kotlin.text.StringsKt;

public final class MediaStorageKt {
   // Sorts a cached file into a cache section by the text after its last dot.
   public static CacheKind kindOf(File file) {
      // A name with no dot yields the fallback "", which falls to Files. Locale.ROOT lowercasing
      // makes "IMG.JPG" match "jpg" whatever the device locale.
      String extension = StringsKt.substringAfterLast(file.getName(), '.', "").toLowerCase(Locale.ROOT);
      switch (extension) {
         case "gif":
         case "jpg":
         case "png":
         case "avif":
         case "heic":
         case "heif":
         case "jpeg":
         case "webp":
            return CacheKind.Photos;
         case "3gp":
         case "mkv":
         case "mp4":
         case "mov":
         case "webm":
         case "video":
            return CacheKind.Videos;
         case "aac":
         case "m4a":
         case "mp3":
         case "ogg":
         case "wav":
         case "flac":
         case "opus":
         case "audio":
            return CacheKind.Audio;
         case "duration":
         case "waveform":
            return CacheKind.Metadata;
         default:
            return CacheKind.Files;
      }
   }

   public static boolean isPartialDownload(File file) {
      // Case-sensitive substring test anywhere in the name, so "clip.mp4.part-3" is partial;
      // kindOf would put that same name under Files, since its last-dot text is "part-3".
      return StringsKt.contains(file.getName(), ".part-", false);
   }
}
