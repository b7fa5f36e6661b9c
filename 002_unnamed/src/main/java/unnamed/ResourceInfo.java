/*
 * Represents an immutable message with optional int type and src fields and a required md5 string,
 * with getters, a text form, size, serialisation and parsing. The constructor enforces the
 * required field: a builder without md5 makes build throw UninitializedMessageException, so
 * parsing input that lacks tag 2 fails at the end instead of returning a partial object. Because
 * md5 is always present it is always sized, written and printed, while type and src follow their
 * has flags.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import net.jarlehansen.protobuf.javame.AbstractOutputWriter;
import net.jarlehansen.protobuf.javame.ComputeSizeUtil;
import net.jarlehansen.protobuf.javame.UninitializedMessageException;
import net.jarlehansen.protobuf.javame.input.DelimitedInputStream;
import net.jarlehansen.protobuf.javame.input.DelimitedSizeUtil;
import net.jarlehansen.protobuf.javame.input.InputReader;
import net.jarlehansen.protobuf.javame.input.taghandler.DefaultUnknownTagHandlerImpl;
import net.jarlehansen.protobuf.javame.input.taghandler.UnknownTagHandler;
import net.jarlehansen.protobuf.javame.output.OutputWriter;

public final class ResourceInfo extends AbstractOutputWriter {

    //Tag numbers
    private static final int TAG_TYPE = 1;
    private static final int TAG_MD5 = 2;
    private static final int TAG_SRC = 3;

    private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();
    //Fields

    private final int type;
    private final boolean hasType;


    /**
     * required field
     */
    private final String md5;


    private final int src;
    private final boolean hasSrc;


    public static ResourceInfoBuilder newBuilder() {
        return new ResourceInfoBuilder();
    }

    //Package-private constructor to force the use of builder
    ResourceInfo(final ResourceInfoBuilder builder) {
        // Checked before any field is copied; a builder with only setType(1) fails here with a
        // message ending in md5:false.
        if (!builder.hasMd5) {
            throw new UninitializedMessageException("Not all required fields were included (false = not included in message), "
                    + " md5:" + builder.hasMd5);
        }
        this.type = builder.type;
        this.hasType = builder.hasType;
        // setMd5 sets the flag even for null, so md5 may be null here.
        this.md5 = builder.md5;
        this.src = builder.src;
        this.hasSrc = builder.hasSrc;
    }


    public int getType() {
        return type;
    }

    public boolean hasType() {
        return hasType;
    }

    public String getMd5() {
        return md5;
    }

    public int getSrc() {
        return src;
    }

    public boolean hasSrc() {
        return hasSrc;
    }


    @Override
    public String toString() {
        String output = "";
        output += getClass().getName() + "(";

        if (hasType) {
            output += "type = " + type + "   ";
        }


        // Printed without a flag check because the constructor guarantees hasMd5 was true.
        output += "md5 = " + md5 + "   ";

        if (hasSrc) {
            output += "src = " + src + "   ";
        }


        output += ")";
        return output;
    }


    /**
     * Returns the object size in bytes
     */
    @Override
    public int computeSize() {
        int result = 0;
        if (hasType) {
            result = result + ComputeSizeUtil.computeIntSize(TAG_TYPE, this.type);
        }

        // Always counted, matching the unconditional writeString in writeFields.
        result = result + ComputeSizeUtil.computeStringSize(TAG_MD5, this.md5);

        if (hasSrc) {
            result = result + ComputeSizeUtil.computeIntSize(TAG_SRC, this.src);
        }

        result = result + reservedSize();
        return result;
    }

    private int reservedSize() {
        final int reservedSize = 0;
        return reservedSize;
    }


    /**
     * Writes all fields to the given output writer
     */
    @Override
    public void writeFields(final OutputWriter writer) throws UnsupportedEncodingException {
        if (hasType) {
            writer.writeInt(TAG_TYPE, this.type);
        }

        // Always written because it is required; bytes without tag 2 would make a later parse
        // throw in the constructor.
        writer.writeString(TAG_MD5, this.md5);

        if (hasSrc) {
            writer.writeInt(TAG_SRC, this.src);
        }
    }


    /**
     * Reads all fields from the given inputReader
     */
    static ResourceInfo parseFrom(InputReader inputReader) throws IOException {
        int fieldNumber = nextFieldNumber(inputReader);

        ResourceInfoBuilder builder = ResourceInfo.newBuilder();

        // Reads tags until the reader gives a field number of zero or less.
        while (fieldNumber > 0) {
            if (!parseField(inputReader, builder, fieldNumber)) {
                // Consumes the unrecognised field's content so the next read starts at a fresh
                // tag.
                inputReader.getPreviousTagDataTypeAndReadContent();
            }

            fieldNumber = nextFieldNumber(inputReader);
        }

        // Throws UninitializedMessageException here if no tag 2 was read.
        return builder.build();
    }

    static int nextFieldNumber(InputReader inputReader) throws IOException {
        return inputReader.getNextFieldNumber();
    }

    /**
     * @return true if the field was successfully processed, false otherwise
     */
    static boolean parseField(InputReader inputReader, ResourceInfoBuilder builder, int fieldNumber) throws IOException {
        // Tag 2 is read with readString and tags 1 and 3 with readInt, matching writeFields; other
        // tags return false.
        switch (fieldNumber) {
            case TAG_TYPE:
                builder.setType(inputReader.readInt(fieldNumber));
                return true;
            case TAG_MD5:
                builder.setMd5(inputReader.readString(fieldNumber));
                return true;
            case TAG_SRC:
                builder.setSrc(inputReader.readInt(fieldNumber));
                return true;
            default:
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
    public static ResourceInfo parseFrom(byte[] data) throws IOException {
        return parseFrom(new InputReader(data, unknownTagHandler));
    }

    /**
     * Parses all fields from the given inputStream.
     */
    public static ResourceInfo parseFrom(InputStream inputStream) throws IOException {
        return parseFrom(new InputReader(inputStream, unknownTagHandler));
    }

    /**
     * Parses all delimited fields from the given inputStream.
     */
    public static ResourceInfo parseDelimitedFrom(InputStream inputStream) throws IOException {
        int size = DelimitedSizeUtil.readDelimitedSize(inputStream);
        // Reads the length prefix, then restricts the reader to that many bytes so only this
        // message is parsed.
        return parseFrom(new InputReader(new DelimitedInputStream(inputStream, size), unknownTagHandler));
    }
}
