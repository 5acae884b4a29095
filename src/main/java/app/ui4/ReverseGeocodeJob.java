/*
 * Coroutine body that turns a latitude and longitude pair into a short place name through
 * Android's Geocoder, returning null when no name can be formed. create copies the context and the
 * pair into a new instance, and invoke runs it with Unit. The lookup runs inline in invokeSuspend,
 * which has no suspension point, so Geocoder's synchronous call runs on whatever thread executes
 * the body.
 */
package app.ui4;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.util.List;

public final class ReverseGeocodeJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Context $context;
    public final kotlin.Pair $latLng;

    public ReverseGeocodeJob(Context context, kotlin.Pair latLng, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$context = context;
        this.$latLng = latLng;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ReverseGeocodeJob) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new ReverseGeocodeJob(this.$context, this.$latLng, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        Context context = this.$context;
        kotlin.Pair latLng = this.$latLng;
        // The first element is used as latitude and the second as longitude; both must be Numbers,
        // and these casts run outside the try.
        double latitude = ((Number) latLng.getFirst()).doubleValue();
        double longitude = ((Number) latLng.getSecond()).doubleValue();
        Object placeName = null;
        Object outcome;
        try {
            // Asks for at most one match; a null list or an empty one returns null straight away.
            List<Address> fromLocation = new Geocoder(context).getFromLocation(latitude, longitude, 1);
            if (fromLocation == null) {
                return placeName;
            }
            Address address = (Address) kotlin.collections.CollectionsKt.firstOrNull(fromLocation);
            if (address == null) {
                return placeName;
            }
            String[] parts = new String[3];
            String thoroughfare = address.getThoroughfare();
            // The street part is the thoroughfare followed by the sub-thoroughfare, if present,
            // joined by a space; it is null whenever the thoroughfare is null, even if a
            // sub-thoroughfare exists.
            parts[0] = thoroughfare != null
                    ? kotlin.collections.CollectionsKt.joinToString(kotlin.collections.CollectionsKt.listOfNotNull(new String[]{thoroughfare, address.getSubThoroughfare()}), " ", "", "", -1, "...", null)
                    : null;
            String locality = address.getLocality();
            // Uses the sub-admin area when the locality is missing.
            parts[1] = locality == null ? address.getSubAdminArea() : locality;
            parts[2] = address.getCountryName();
            // Nulls are dropped and duplicates removed in first-seen order (toMutableSet gives a
            // LinkedHashSet), then the rest is joined with ", ". Example: street "Main 5",
            // locality "Springfield" and no country give "Main 5, Springfield".
            String joined = kotlin.collections.CollectionsKt.joinToString(kotlin.collections.CollectionsKt.toList(kotlin.collections.CollectionsKt.toMutableSet(kotlin.collections.CollectionsKt.listOfNotNull(parts))), ", ", "", "", -1, "...", null);
            outcome = joined;
            // A blank result, as when all three parts are null, becomes null.
            if (kotlin.text.StringsKt.isBlank(joined)) {
                outcome = null;
            }
        } catch (Throwable th) {
            // Any Throwable from the lookup, such as an IOException from Geocoder, becomes a
            // Result failure and ends up as null.
            outcome = kotlin.ResultKt.createFailure(th);
        }
        if (!(outcome instanceof kotlin.Result.Failure)) {
            placeName = outcome;
        }
        return (String) placeName;
    }
}
