/*
 * Represents a message made of an optional nested RequestHeader, a list of entries and an optional
 * nested RequestFooter, and sizes, writes and parses it. Nested messages are written as a tag and
 * a length taken from their own computeSize, followed by their writeFields output. Parsing reads
 * each nested message as a byte array, runs the nested type's parseField over it with a fresh
 * InputReader and stores the built result in a RequestBatchBuilder. All nested readers share the
 * class's static unknown-tag handler.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import net.jarlehansen.protobuf.javame.AbstractOutputWriter;
import net.jarlehansen.protobuf.javame.ComputeSizeUtil;
import net.jarlehansen.protobuf.javame.input.DelimitedInputStream;
import net.jarlehansen.protobuf.javame.input.DelimitedSizeUtil;
import net.jarlehansen.protobuf.javame.input.InputReader;
import net.jarlehansen.protobuf.javame.input.taghandler.DefaultUnknownTagHandlerImpl;
import net.jarlehansen.protobuf.javame.input.taghandler.UnknownTagHandler;
import net.jarlehansen.protobuf.javame.output.OutputWriter;

public final class RequestBatch extends AbstractOutputWriter {

    //Tag numbers
    private static final int TAG_HEAD = 1;
    private static final int TAG_ENTRIES = 2;
    private static final int TAG_TAIL = 3;

    private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();
    //Fields
    public final RequestHeader head;
    /**
     * When false, head is null and is neither sized nor written.
     */
    public final boolean hasHead;


    /**
     * Shared with the builder's Vector; parsing fills it with SessionEntry objects through
     * addEntry.
     */
    public final Vector entries;


    public final RequestFooter tail;
    public final boolean hasTail;


    public static RequestBatchBuilder newBuilder() {
        return new RequestBatchBuilder();
    }

    //Package-private constructor to force the use of builder
    RequestBatch(final RequestBatchBuilder builder) {
        this.head = builder.head;
        this.hasHead = builder.hasHead;
        this.entries = builder.entries;
        this.tail = builder.tail;
        this.hasTail = builder.hasTail;
    }


    /**
     * Returns the object size in bytes
     */
    @Override
    public int computeSize() {
        int result = 0;
        result = result + size();
        return result;
    }

    private int size() {
        int resultSize = 0;
        if (hasHead) {
            // Counts the tag, the length prefix and the header's own bytes, so head.computeSize
            // runs here and again in writeFields.
            resultSize = resultSize + ComputeSizeUtil.computeMessageSize(TAG_HEAD, head.computeSize());
        }

        resultSize = resultSize + ComputeSizeUtil.computeListSize(TAG_ENTRIES, 8, entries);

        if (hasTail) {
            resultSize = resultSize + ComputeSizeUtil.computeMessageSize(TAG_TAIL, tail.computeSize());
        }
        return resultSize;
    }


    /**
     * Writes all fields to the given output writer
     */
    @Override
    public void writeFields(final OutputWriter writer) throws UnsupportedEncodingException {
        if (hasHead) {
            // The length given to writeMessage must equal the bytes head.writeFields writes next,
            // so RequestHeader's computeSize and writeFields have to agree.
            writer.writeMessage(TAG_HEAD, head.computeSize());
            head.writeFields(writer);
        }

        // Entries are written between head and tail even when the Vector is empty.
        writer.writeList(TAG_ENTRIES, 8, entries);

        if (hasTail) {
            writer.writeMessage(TAG_TAIL, tail.computeSize());
            tail.writeFields(writer);
        }
    }


    /**
     * Reads all fields from the given inputReader
     */
    static RequestBatch parseFrom(InputReader inputReader) throws IOException {
        int fieldNumber = nextFieldNumber(inputReader);

        RequestBatchBuilder builder = RequestBatch.newBuilder();

        // Reads tags until the reader gives a field number of zero or less; unhandled tags have
        // their content consumed.
        while (fieldNumber > 0) {
            if (!parseField(inputReader, builder, fieldNumber)) {
                inputReader.getPreviousTagDataTypeAndReadContent();
            }

            fieldNumber = nextFieldNumber(inputReader);
        }

        return builder.build();
    }

    static int nextFieldNumber(InputReader inputReader) throws IOException {
        return inputReader.getNextFieldNumber();
    }

    /**
     * @return true if the field was successfully processed, false otherwise
     */
    static boolean parseField(InputReader inputReader, RequestBatchBuilder builder, int fieldNumber)
            throws IOException {
        switch (fieldNumber) {
            case TAG_HEAD:
                // readMessages returns raw byte arrays for this tag; each is parsed with its own
                // InputReader, so nested fields stay within that array.
                Vector head = inputReader.readMessages(TAG_HEAD);
                for (int ii = 0; ii < head.size(); ++ii) {
                    byte[] headBuffer = (byte[]) head.elementAt(ii);
                    RequestHeaderBuilder headBuilder = RequestHeader.newBuilder();

                    final InputReader headInputReader = new InputReader(headBuffer, unknownTagHandler);
                    boolean parseResult = true;
                    // Keeps feeding field numbers to RequestHeader.parseField until it returns
                    // false, the only exit from this loop.
                    while (parseResult) {
                        parseResult = RequestHeader.parseField(headInputReader, headBuilder, nextFieldNumber(headInputReader));
                    }
                    // If several head messages arrive, each setHead replaces the previous one, so
                    // the last wins.
                    builder.setHead(headBuilder.build());
                }
                return true;
            case TAG_ENTRIES:
                Vector entries = inputReader.readMessages(TAG_ENTRIES);
                for (int ii = 0; ii < entries.size(); ++ii) {
                    byte[] entriesBuffer = (byte[]) entries.elementAt(ii);
                    SessionEntryBuilder entriesBuilder = SessionEntry.newBuilder();

                    final InputReader entriesInputReader = new InputReader(entriesBuffer, unknownTagHandler);
                    boolean parseResult = true;
                    while (parseResult) {
                        parseResult = SessionEntry.parseField(entriesInputReader, entriesBuilder, nextFieldNumber(entriesInputReader));
                    }
                    // Unlike head and tail, every entry is appended, so repeated entry tags
                    // accumulate in input order.
                    builder.addEntry(entriesBuilder.build());
                }
                return true;
            case TAG_TAIL:
                Vector tail = inputReader.readMessages(TAG_TAIL);
                for (int ii = 0; ii < tail.size(); ++ii) {
                    byte[] tailBuffer = (byte[]) tail.elementAt(ii);
                    RequestFooterBuilder tailBuilder = RequestFooter.newBuilder();

                    final InputReader tailInputReader = new InputReader(tailBuffer, unknownTagHandler);
                    boolean parseResult = true;
                    while (parseResult) {
                        parseResult = RequestFooter.parseField(tailInputReader, tailBuilder, nextFieldNumber(tailInputReader));
                    }
                    builder.setTail(tailBuilder.build());
                }
                return true;
            default:
                // Any other tag returns false so parseFrom consumes its content.
                return false;
        }
    }


    /**
     * Redefines the unknown tag handler. The new field handler must be set before parsing takes place.
     *
     * @param newUnknownTagHandler new field handler
     */
    public static void setUnknownTagHandler(UnknownTagHandler newUnknownTagHandler) {
        unknownTagHandler = newUnknownTagHandler;
    }

    /**
     * Parses all fields from the given byte array.
     */
    public static RequestBatch parseFrom(byte[] data) throws IOException {
        return parseFrom(new InputReader(data, unknownTagHandler));
    }

    /**
     * Parses all fields from the given inputStream.
     */
    public static RequestBatch parseFrom(InputStream inputStream) throws IOException {
        return parseFrom(new InputReader(inputStream, unknownTagHandler));
    }

    /**
     * Parses all delimited fields from the given inputStream.
     */
    public static RequestBatch parseDelimitedFrom(InputStream inputStream) throws IOException {
        int size = DelimitedSizeUtil.readDelimitedSize(inputStream);
        // Reads the length prefix, then restricts the reader to that many bytes so only this
        // message is parsed.
        return parseFrom(new InputReader(new DelimitedInputStream(inputStream, size), unknownTagHandler));
    }
}
