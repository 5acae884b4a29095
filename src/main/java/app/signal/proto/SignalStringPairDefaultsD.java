package app.signal.proto;

public abstract class SignalStringPairDefaultsD {
    // Default entry with an empty string key and value.
    public static final com.google.protobuf.f2 EMPTY_PAIR;

    static {
        com.google.protobuf.j4_2 stringType = com.google.protobuf.n4_2.STRING;
        EMPTY_PAIR = new com.google.protobuf.f2(stringType, "", stringType, "");
    }
}
