package app.update;

public final class ValidationException extends Exception {

    public ValidationException(String value) {
        super(value);
        xf.o_2.Q("message", value);
    }
}
