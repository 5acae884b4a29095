package com.dallevio.mellatix.data;

import android.content.Context;
import android.os.Build;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.Instant;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps the last crash report in one file in the no-backup files directory, which Android leaves
 * out of automatic backups.
 */
public final class CrashLog {
    public static final int $stable = 0;
    private static final int MaxLength = 12000;
    public static final CrashLog INSTANCE = new CrashLog();
    private static final String FILE = "last-crash.txt";
    private static final String DoingFile = "doing.txt";

    public static void write(Context context, String doing, Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        String trace = writer.toString();
        Intrinsics.checkNotNullExpressionValue(trace, "toString(...)");
        StringBuilder sb = new StringBuilder();
        sb.append(doing);
        sb.append("\n");
        sb.append(Instant.now().toString());
        sb.append("\n");
        // This version text is also written by hand in DeviceInfo. Change both together.
        sb.append("Mellatix 0.1.363 · Android " + Build.VERSION.RELEASE + " · " + Build.MANUFACTURER + " " + Build.MODEL);
        sb.append("\n\n");
        sb.append(trace);
        String report = sb.toString();
        Intrinsics.checkNotNullExpressionValue(report, "toString(...)");
        // The file holds, in order: the doing text, the time, the app and device line, a blank
        // line, then the stack trace. The whole text passes through StringsKt.take with MaxLength
        // before it is written.
        FilesKt.writeText(new File(context.getNoBackupFilesDir(), FILE), StringsKt.take(report, MaxLength), Charsets.UTF_8);
    }
}
