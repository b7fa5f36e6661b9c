/*
 * Holds an immutable message of optional int fields plus an item list, and sizes, writes and
 * parses it with the javame protobuf library. Instances come only from LastRequestInfoBuilder:
 * parsing fills a builder field by field and then builds. Each optional value is paired with a has
 * flag, and only flagged values reach the output; unset values read as 0. computeSize and
 * writeFields must agree field for field, because a size written ahead of the bytes is taken from
 * computeSize. The unknown-tag handler is static and shared by every parse in the class.
 */
package unnamed;

import android.util.Log;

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

public final class LastRequestInfo extends AbstractOutputWriter {

    //Tag numbers
    private static final int TYPE_TAG = 1;
    private static final int COUNT_TAG = 2;
    private static final int SIZE_TAG = 3;
    private static final int CODE_TAG = 4;
    private static final int SOURCE_TAG = 5;
    private static final int ITEMS_TAG = 6;
    private static final int LEVEL_TAG = 7;

    /**
     * Shared by all parseFrom overloads and replaced only through setUnknownTagHandler, so a
     * change affects every later parse of this class.
     */
    private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

    /**
     * While false, the items branch of parseField logs nothing.
     */
    private static boolean debugLog = false;
    private static String LOGTAG = "LastReqInfo";
    //Fields
    public final int type;
    /**
     * True only when the builder's setType was called, so a type set to 0 is still written while
     * an unset one is not; the other has flags work the same way.
     */
    public final boolean hasType;

    public final int count;
    public final boolean hasCount;

    public final int size;
    public final boolean hasSize;

    public final int code;
    public final boolean hasCode;

    public final int source;
    public final boolean hasSource;

    /**
     * Taken as the builder's reference, not copied, so later changes through that Vector show up
     * here; it is passed to writeList and computeListSize even when empty.
     */
    public final Vector items;

    public final int level;
    public final boolean hasLevel;


    public static LastRequestInfoBuilder newBuilder() {
        return new LastRequestInfoBuilder();
    }

    //Package-private constructor to force the use of builder
    LastRequestInfo(final LastRequestInfoBuilder builder) {
        this.type = builder.type;
        this.hasType = builder.hasType;
        this.count = builder.count;
        this.hasCount = builder.hasCount;
        this.size = builder.size;
        this.hasSize = builder.hasSize;
        this.code = builder.code;
        this.hasCode = builder.hasCode;
        this.source = builder.source;
        this.hasSource = builder.hasSource;
        this.items = builder.items;
        this.level = builder.level;
        this.hasLevel = builder.hasLevel;
    }

    /** Returns the object size in bytes */
    @Override
    public int computeSize() {
        int result = 0;
        if (hasType) {
            result = result + ComputeSizeUtil.computeIntSize(TYPE_TAG, this.type);
        }
        if (hasCount) {
            result = result + ComputeSizeUtil.computeIntSize(COUNT_TAG, this.count);
        }
        if (hasSize) {
            result = result + ComputeSizeUtil.computeIntSize(SIZE_TAG, this.size);
        }
        if (hasCode) {
            result = result + ComputeSizeUtil.computeIntSize(CODE_TAG, this.code);
        }
        if (hasSource) {
            result = result + ComputeSizeUtil.computeIntSize(SOURCE_TAG, this.source);
        }
        if (hasLevel) {
            result = result + ComputeSizeUtil.computeIntSize(LEVEL_TAG, this.level);
        }
        // Items are counted last but written between source and level; the total is unaffected
        // because the sizes simply add.
        result = result + listSize();
        return result;
    }

    private int listSize() {
        int listSize = 0;
        // Uses the same tag and type argument as the writeList call in writeFields, so size and
        // output stay in step.
        listSize = listSize + ComputeSizeUtil.computeListSize(ITEMS_TAG, 8, items);
        return listSize;
    }

    /** Writes all fields to the given output writer */
    @Override
    public void writeFields(final OutputWriter writer) throws UnsupportedEncodingException {
        if (hasType) {
            writer.writeInt(TYPE_TAG, this.type);
        }
        if (hasCount) {
            writer.writeInt(COUNT_TAG, this.count);
        }
        if (hasSize) {
            writer.writeInt(SIZE_TAG, this.size);
        }
        if (hasCode) {
            writer.writeInt(CODE_TAG, this.code);
        }
        if (hasSource) {
            writer.writeInt(SOURCE_TAG, this.source);
        }
        writer.writeList(ITEMS_TAG, 8, items);
        if (hasLevel) {
            writer.writeInt(LEVEL_TAG, this.level);
        }
    }

    /** Reads all fields from the given inputReader */
    static LastRequestInfo parseFrom(InputReader inputReader) throws IOException {
        // Reads tags until the reader gives a field number of zero or less, which ends the loop.
        int fieldNumber = nextFieldNumber(inputReader);

        LastRequestInfoBuilder builder = LastRequestInfo.newBuilder();

        while (fieldNumber > 0) {
            if (!parseField(inputReader, builder, fieldNumber)) {
                // The unrecognised field's content is consumed here so the next nextFieldNumber
                // call starts at a fresh tag.
                inputReader.getPreviousTagDataTypeAndReadContent();
            }

            fieldNumber = nextFieldNumber(inputReader);
        }

        // Fields absent from the input keep their builder defaults with has flags false.
        return builder.build();
    }

    static int nextFieldNumber(InputReader inputReader) throws IOException {
        return inputReader.getNextFieldNumber();
    }

    /** @return true if the field was successfully processed, false otherwise */
    static boolean parseField(InputReader inputReader, LastRequestInfoBuilder builder, int fieldNumber)
            throws IOException {
        // Each case reads the value for the given field number; a repeated tag overwrites the
        // earlier value because the setters only assign.
        switch (fieldNumber) {
            case TYPE_TAG:
                builder.setType(inputReader.readInt(fieldNumber));
                return true;
            case COUNT_TAG:
                builder.setCount(inputReader.readInt(fieldNumber));
                return true;
            case SIZE_TAG:
                builder.setSize(inputReader.readInt(fieldNumber));
                return true;
            case CODE_TAG:
                builder.setCode(inputReader.readInt(fieldNumber));
                return true;
            case SOURCE_TAG:
                builder.setSource(inputReader.readInt(fieldNumber));
                return true;
            case ITEMS_TAG:
                // item parsing is not performed; the item's bytes are read and dropped, so the
                // fields after it still parse, and the field is reported as handled
                inputReader.readMessages(fieldNumber);
                if (debugLog) {
                    Log.w(LOGTAG, "图片下载相关，先删除");
                }
                return true;
            case LEVEL_TAG:
                builder.setLevel(inputReader.readInt(fieldNumber));
                return true;
            default:
                // False tells parseFrom to consume this field's content itself.
                return false;
        }
    }

    /**
     * Redefines the unknown tag handler. The new field handler must be set before parsing takes place.
     *
     * @param newUnknownTagHandler
     *            new field handler
     */
    public static void setUnknownTagHandler(UnknownTagHandler newUnknownTagHandler) {
        unknownTagHandler = newUnknownTagHandler;
    }

    /** Parses all fields from the given byte array. */
    public static LastRequestInfo parseFrom(byte[] data) throws IOException {
        return parseFrom(new InputReader(data, unknownTagHandler));
    }

    /** Parses all fields from the given inputStream. */
    public static LastRequestInfo parseFrom(InputStream inputStream) throws IOException {
        return parseFrom(new InputReader(inputStream, unknownTagHandler));
    }

    /** Parses all delimited fields from the given inputStream. */
    public static LastRequestInfo parseDelimitedFrom(InputStream inputStream) throws IOException {
        // Reads the length prefix first, then limits the reader to that many bytes so parsing is
        // confined to this one message.
        int size = DelimitedSizeUtil.readDelimitedSize(inputStream);
        return parseFrom(new InputReader(new DelimitedInputStream(inputStream, size), unknownTagHandler));
    }
}
