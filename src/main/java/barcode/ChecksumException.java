package barcode;

/**
 * Checksum failure with a shared instance that carries no stack trace.
 */
public final class ChecksumException extends ReaderException {

  public static final ChecksumException INSTANCE;
  static {
    INSTANCE = new ChecksumException();
    INSTANCE.setStackTrace(NO_STACK_TRACE);
  }

  public static ChecksumException getInstance() {
    // Under a Surefire run a new instance is returned. Otherwise every caller receives the same
    // shared object.
    return IN_TEST_MODE ? new ChecksumException() : INSTANCE;
  }

}
