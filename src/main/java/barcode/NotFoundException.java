package barcode;

/**
 * Shared instance of this exception, which carries no stack trace.
 */
public final class NotFoundException extends ReaderException {

  /**
   * The empty trace makes every throw of this shared instance look the same.
   */
  public static final NotFoundException INSTANCE;
  static {
    INSTANCE = new NotFoundException();
    INSTANCE.setStackTrace(NO_STACK_TRACE);
  }

}
