/*
 * Carries one flag, stored as failed, which is the inverse of the constructor's success argument.
 */
package event;

/**
 * Posted when the home category list has been loaded: RefreshEvent(true) on success,
 * RefreshEvent(false) on failure.
 */
public class RefreshEvent {
    public final boolean failed;

    public RefreshEvent(boolean success) {
        this.failed = !success;
    }
}
