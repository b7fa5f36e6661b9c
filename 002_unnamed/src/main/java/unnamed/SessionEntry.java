/*
 * One entry of a RequestBatch's list, read and written as a nested message. Nothing tells its
 * fields, so it has none: it sizes to 0, writes nothing, and parseField handles no tag, which ends
 * the caller's loop.
 */
package unnamed;

import net.jarlehansen.protobuf.javame.AbstractOutputWriter;
import net.jarlehansen.protobuf.javame.input.InputReader;
import net.jarlehansen.protobuf.javame.output.OutputWriter;

public final class SessionEntry extends AbstractOutputWriter {

    public static SessionEntryBuilder newBuilder() {
        return new SessionEntryBuilder();
    }

    //Package-private constructor to force the use of builder
    SessionEntry(final SessionEntryBuilder builder) {
    }

    /**
     * Returns the object size in bytes
     */
    @Override
    public int computeSize() {
        return 0;
    }

    @Override
    public void writeFields(final OutputWriter writer) {
    }

    /**
     * @return true if the field was successfully processed, false otherwise
     */
    static boolean parseField(InputReader inputReader, SessionEntryBuilder builder, int fieldNumber) {
        return false;
    }
}
