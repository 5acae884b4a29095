package app.ui4;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.util.List;

public final class ReverseGeocodeJob extends cg.i_2 implements ig.e_2 {
    public final Context $context;
    public final wf.k_2 $latLng;

    public ReverseGeocodeJob(Context context, wf.k_2 latLng, ag.e_2 continuation) {
        super(2, continuation);
        this.$context = context;
        this.$latLng = latLng;
    }

    @Override
    public final Object k(Object scope, Object continuation) {
        return ((ReverseGeocodeJob) u((sg.a0_2) scope, (ag.e_2) continuation)).x(wf.z_2.a);
    }

    @Override
    public final ag.e_2 u(Object value, ag.e_2 continuation) {
        return new ReverseGeocodeJob(this.$context, this.$latLng, continuation);
    }

    @Override
    public final Object x(Object result) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        fa.l_2.A(result);
        Context context = this.$context;
        wf.k_2 latLng = this.$latLng;
        double latitude = ((Number) latLng.X).doubleValue();
        double longitude = ((Number) latLng.Y).doubleValue();
        Object placeName = null;
        Object outcome;
        try {
            // At most one address is requested. getFromLocation blocks and may throw, and any
            // throwable ends as a null result below.
            List<Address> fromLocation = new Geocoder(context).getFromLocation(latitude, longitude, 1);
            // A null list returns null straight from inside the try.
            if (fromLocation == null) {
                return placeName;
            }
            Address address = (Address) xf.v_2.h1(fromLocation);
            // A list with no first address also returns null.
            if (address == null) {
                return placeName;
            }
            String[] parts = new String[3];
            String thoroughfare = address.getThoroughfare();
            // The street part appears only when a thoroughfare exists, followed by the
            // sub-thoroughfare after a space.
            parts[0] = thoroughfare != null
                    ? xf.v_2.m1(xf.p_2.x0(new String[]{thoroughfare, address.getSubThoroughfare()}), " ", null, null, null, 62)
                    : null;
            String locality = address.getLocality();
            // The sub-admin area stands in when locality is missing.
            parts[1] = locality == null ? address.getSubAdminArea() : locality;
            parts[2] = address.getCountryName();
            // Parts are joined with ", " in street, place, country order.
            String joined = xf.v_2.m1(xf.v_2.A1(xf.v_2.D1(xf.p_2.x0(parts))), ", ", null, null, null, 62);
            outcome = joined;
            // A blank joined string becomes null, so callers get either a non-blank name or null.
            if (qg.n_2.o1(joined)) {
                outcome = null;
            }
        } catch (Throwable th) {
            outcome = fa.l_2.q(th);
        }
        if (!(outcome instanceof wf.l_2)) {
            placeName = outcome;
        }
        return (String) placeName;
    }
}
