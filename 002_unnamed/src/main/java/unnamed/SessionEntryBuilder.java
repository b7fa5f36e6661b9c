/*
 * Builds a SessionEntry; it has no fields to set.
 */
package unnamed;

public class SessionEntryBuilder {

    SessionEntryBuilder() {
    }

    public SessionEntry build() {
        return new SessionEntry(this);
    }
}
