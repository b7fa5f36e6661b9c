/*
 * The tail of a RequestBatch, read and written as a nested message. Nothing tells its fields, so
 * it has none: it sizes to 0, writes nothing, and parseField handles no tag, which ends the
 * caller's loop.
 */
package unnamed;

import net.jarlehansen.protobuf.javame.AbstractOutputWriter;
import net.jarlehansen.protobuf.javame.input.InputReader;
import net.jarlehansen.protobuf.javame.output.OutputWriter;

public final class RequestFooter extends AbstractOutputWriter {

    public static RequestFooterBuilder newBuilder() {
        return new RequestFooterBuilder();
    }

    //Package-private constructor to force the use of builder
    RequestFooter(final RequestFooterBuilder builder) {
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
    static boolean parseField(InputReader inputReader, RequestFooterBuilder builder, int fieldNumber) {
        return false;
    }
}
