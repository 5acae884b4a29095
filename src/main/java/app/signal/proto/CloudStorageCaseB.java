/*
 * Same five constants as CloudStorageCase, declared as a separate enum type.
 */
package app.signal.proto;

public enum CloudStorageCaseB {
    S3,
    GCP,
    AZURE,
    ALIOSS,
    OUTPUT_NOT_SET
}
