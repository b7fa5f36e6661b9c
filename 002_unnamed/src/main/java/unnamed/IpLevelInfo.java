/*
 * Represents an immutable message of four optional ints and two optional booleans, with getters, a
 * text form, size computation, serialisation and parsing. Values are set only through
 * IpLevelInfoBuilder; the parse path reads tags, routes each to a builder setter and builds at the
 * end. Every field has a has flag, and toString, computeSize and writeFields include a field only
 * when its flag is true. Unknown tags go to a class-wide handler shared by every parse.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import net.jarlehansen.protobuf.javame.AbstractOutputWriter;
import net.jarlehansen.protobuf.javame.ComputeSizeUtil;
import net.jarlehansen.protobuf.javame.input.DelimitedInputStream;
import net.jarlehansen.protobuf.javame.input.DelimitedSizeUtil;
import net.jarlehansen.protobuf.javame.input.InputReader;
import net.jarlehansen.protobuf.javame.input.taghandler.DefaultUnknownTagHandlerImpl;
import net.jarlehansen.protobuf.javame.input.taghandler.UnknownTagHandler;
import net.jarlehansen.protobuf.javame.output.OutputWriter;

public final class IpLevelInfo extends AbstractOutputWriter {

    //Tag numbers
    private static final int TAG_HIGH = 1;
    private static final int TAG_MID = 2;
    private static final int TAG_LOW = 3;
    private static final int TAG_INFO = 4;
    private static final int TAG_SAMEIP = 5;
    private static final int TAG_TAMPER = 6;

    /**
     * Static, so setUnknownTagHandler changes it for all later IpLevelInfo parses.
     */
    private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();
    //Fields
    private final int high;
    /**
     * Distinguishes an unset high from one set to 0; getHigh returns 0 in both cases, so callers
     * must check hasHigh to tell them apart.
     */
    private final boolean hasHigh;


    private final int mid;
    private final boolean hasMid;


    private final int low;
    private final boolean hasLow;


    private final int info;
    private final boolean hasInfo;


    /**
     * With hasSameIp false, isSameIp returns false, the same as an explicit false.
     */
    private final boolean sameIp;
    private final boolean hasSameIp;


    private final boolean tamper;
    private final boolean hasTamper;


    public static IpLevelInfoBuilder newBuilder() {
        return new IpLevelInfoBuilder();
    }

    //Package-private constructor to force the use of builder
    IpLevelInfo(final IpLevelInfoBuilder builder) {
        this.high = builder.high;
        this.hasHigh = builder.hasHigh;
        this.mid = builder.mid;
        this.hasMid = builder.hasMid;
        this.low = builder.low;
        this.hasLow = builder.hasLow;
        this.info = builder.info;
        this.hasInfo = builder.hasInfo;
        this.sameIp = builder.sameIp;
        this.hasSameIp = builder.hasSameIp;
        this.tamper = builder.tamper;
        this.hasTamper = builder.hasTamper;
    }


    public int getHigh() {
        return high;
    }

    public boolean hasHigh() {
        return hasHigh;
    }

    public int getMid() {
        return mid;
    }

    public boolean hasMid() {
        return hasMid;
    }

    public int getLow() {
        return low;
    }

    public boolean hasLow() {
        return hasLow;
    }

    public int getInfo() {
        return info;
    }

    public boolean hasInfo() {
        return hasInfo;
    }

    public boolean isSameIp() {
        return sameIp;
    }

    public boolean hasSameIp() {
        return hasSameIp;
    }

    public boolean isTamper() {
        return tamper;
    }

    public boolean hasTamper() {
        return hasTamper;
    }


    @Override
    public String toString() {
        String output = "";
        output += getClass().getName() + "(";

        if (hasHigh) {
            output += "high = " + high + "   ";
        }


        if (hasMid) {
            output += "mid = " + mid + "   ";
        }


        if (hasLow) {
            output += "low = " + low + "   ";
        }


        if (hasInfo) {
            output += "info = " + info + "   ";
        }


        if (hasSameIp) {
            output += "sameip = " + sameIp + "   ";
        }


        if (hasTamper) {
            output += "tamper = " + tamper + "   ";
        }


        output += ")";
        return output;
    }


    /**
     * Returns the object size in bytes
     */
    @Override
    public int computeSize() {
        // Sums the encoded size of each flagged field, tag included; it must match what
        // writeFields emits, or a length prefix taken from it would disagree with the bytes.
        int result = 0;
        if (hasHigh) {
            result = result + ComputeSizeUtil.computeIntSize(TAG_HIGH, this.high);
        }

        if (hasMid) {
            result = result + ComputeSizeUtil.computeIntSize(TAG_MID, this.mid);
        }

        if (hasLow) {
            result = result + ComputeSizeUtil.computeIntSize(TAG_LOW, this.low);
        }

        if (hasInfo) {
            result = result + ComputeSizeUtil.computeIntSize(TAG_INFO, this.info);
        }

        if (hasSameIp) {
            result = result + ComputeSizeUtil.computeBooleanSize(TAG_SAMEIP, this.sameIp);
        }

        if (hasTamper) {
            result = result + ComputeSizeUtil.computeBooleanSize(TAG_TAMPER, this.tamper);
        }

        // Adds nothing, since reservedSize always returns 0.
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
    public void writeFields(final OutputWriter writer) {
        // Writes fields in tag order 1 to 6, skipping any whose flag is false; an object with no
        // flags set writes nothing.
        if (hasHigh) {
            writer.writeInt(TAG_HIGH, this.high);
        }

        if (hasMid) {
            writer.writeInt(TAG_MID, this.mid);
        }

        if (hasLow) {
            writer.writeInt(TAG_LOW, this.low);
        }

        if (hasInfo) {
            writer.writeInt(TAG_INFO, this.info);
        }

        if (hasSameIp) {
            writer.writeBoolean(TAG_SAMEIP, this.sameIp);
        }

        if (hasTamper) {
            writer.writeBoolean(TAG_TAMPER, this.tamper);
        }
    }


    /**
     * Reads all fields from the given inputReader
     */
    static IpLevelInfo parseFrom(InputReader inputReader) throws IOException {
        // Reads tags until the reader gives a field number of zero or less.
        int fieldNumber = nextFieldNumber(inputReader);

        IpLevelInfoBuilder builder = IpLevelInfo.newBuilder();

        while (fieldNumber > 0) {
            if (!parseField(inputReader, builder, fieldNumber)) {
                // Consumes the unrecognised field's content so the next read starts at a fresh
                // tag.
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
    static boolean parseField(InputReader inputReader, IpLevelInfoBuilder builder, int fieldNumber) throws IOException {
        // Tags 1 to 4 are read with readInt and tags 5 and 6 with readBoolean, matching writeInt
        // and writeBoolean in writeFields.
        switch (fieldNumber) {
            case TAG_HIGH:
                builder.setHigh(inputReader.readInt(fieldNumber));
                return true;
            case TAG_MID:
                builder.setMid(inputReader.readInt(fieldNumber));
                return true;
            case TAG_LOW:
                builder.setLow(inputReader.readInt(fieldNumber));
                return true;
            case TAG_INFO:
                builder.setInfo(inputReader.readInt(fieldNumber));
                return true;
            case TAG_SAMEIP:
                builder.setSameIp(inputReader.readBoolean(fieldNumber));
                return true;
            case TAG_TAMPER:
                builder.setTamper(inputReader.readBoolean(fieldNumber));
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
    public static IpLevelInfo parseFrom(byte[] data) throws IOException {
        return parseFrom(new InputReader(data, unknownTagHandler));
    }

    /**
     * Parses all fields from the given inputStream.
     */
    public static IpLevelInfo parseFrom(InputStream inputStream) throws IOException {
        return parseFrom(new InputReader(inputStream, unknownTagHandler));
    }

    /**
     * Parses all delimited fields from the given inputStream.
     */
    public static IpLevelInfo parseDelimitedFrom(InputStream inputStream) throws IOException {
        int size = DelimitedSizeUtil.readDelimitedSize(inputStream);
        // Reads the length prefix, then restricts the reader to that many bytes so only this
        // message is parsed.
        return parseFrom(new InputReader(new DelimitedInputStream(inputStream, size), unknownTagHandler));
    }
}
