/*
 * Enumerates S3, GCP, AZURE and ALIOSS, plus an OUTPUT_NOT_SET constant.
 */
package app.signal.proto;

public enum CloudStorageCase {
    S3,
    GCP,
    AZURE,
    ALIOSS,
    OUTPUT_NOT_SET
}
