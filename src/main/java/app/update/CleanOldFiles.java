/*
 * Coroutine body that sweeps the owner's cache directory, keeping only files whose name begins
 * with a number greater than 363 and deleting everything else. The leading run of digits is read
 * with a regex and converted with toIntOrNull. A name with no leading digits, or with digits too
 * large for an int, counts as having no version and is removed. invoke builds a fresh copy through
 * create and runs invokeSuspend straight away.
 */
package app.update;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

// Deletes files in the update cache whose name doesn't start with a version code above 363.
public final class CleanOldFiles extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<CoroutineScope, kotlin.coroutines.Continuation, Object> {

    public final UpdateManager owner;

    public CleanOldFiles(UpdateManager owner, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new CleanOldFiles(owner, completion);
    }

    @Override
    public final Object invoke(CoroutineScope p1, kotlin.coroutines.Continuation p2) {
        CleanOldFiles job = (CleanOldFiles) create((CoroutineScope) p1, (kotlin.coroutines.Continuation) p2);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Object suspendMarker = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        kotlin.ResultKt.throwOnFailure(value);
        // listFiles returns null when the directory can't be listed; in that case nothing is
        // deleted.
        File[] files = owner.cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                Pattern compile = Pattern.compile("^[0-9]+");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
                String name = file.getName();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                Matcher m = compile.matcher(name);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(m, "matcher(...)");
                Matcher find = m.find(0) ? m : null;
                Integer vc = null;
                if (find != null) {
                    String match = find.group();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(match, "group(...)");
                    vc = kotlin.text.StringsKt.toIntOrNull(match);
                }
                // For example "364.apk" is kept, while "363.apk", "12-old.apk" and "notes.txt" are
                // all deleted.
                if (vc == null || vc.intValue() <= 363) {
                    file.delete();
                }
            }
        }
        return Unit.INSTANCE;
    }
}
