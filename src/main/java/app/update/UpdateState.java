package app.update;

// The self-update's state as UpdateManager publishes it: Idle, Checking, UpToDate, Available,
// NeedsPermission, Downloading, Installing or Failed.
public interface UpdateState {
}
