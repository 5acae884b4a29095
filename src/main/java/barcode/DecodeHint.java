package barcode;

/**
 * Encapsulates a type of hint that a caller may pass to a barcode reader to help it decode the image.
 */
public enum DecodeHint {

  /**
   * Ordinals follow declaration order, so new hints go at the end to keep existing ordinals.
   */
  OTHER,

  PURE_BARCODE,

  POSSIBLE_FORMATS,

  TRY_HARDER,

  CHARACTER_SET,

  ALLOWED_LENGTHS,

  ASSUME_CODE_39_CHECK_DIGIT,

  ASSUME_GS1,

  RETURN_CODABAR_START_END,

  NEED_RESULT_POINT_CALLBACK,

  ALLOWED_EAN_EXTENSIONS,

  ALSO_INVERTED

}
