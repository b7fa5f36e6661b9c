/*
 * Stands in for net.jarlehansen.protobuf.javame.input.InputReader: reads a message's tags and
 * values through protobuf-java's CodedInputStream. getNextFieldNumber gives 0 at the end of the
 * data. readMessages gives the raw bytes of the nested message under the tag just read, in a
 * Vector of one; a repeated tag comes back to the caller's loop as the next field.
 */
package net.jarlehansen.protobuf.javame.input;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import net.jarlehansen.protobuf.javame.input.taghandler.UnknownTagHandler;

public class InputReader {

    private final CodedInputStream in;
    private final UnknownTagHandler unknownTagHandler;
    private int previousTag;

    public InputReader(byte[] data, UnknownTagHandler unknownTagHandler) {
        this(CodedInputStream.newInstance(data), unknownTagHandler);
    }

    public InputReader(InputStream stream, UnknownTagHandler unknownTagHandler) {
        this(CodedInputStream.newInstance(stream), unknownTagHandler);
    }

    private InputReader(CodedInputStream in, UnknownTagHandler unknownTagHandler) {
        this.in = in;
        this.unknownTagHandler = unknownTagHandler;
    }

    public int getNextFieldNumber() throws IOException {
        previousTag = in.readTag();
        return WireFormat.getTagFieldNumber(previousTag);
    }

    public int readInt(int fieldNumber) throws IOException {
        return in.readInt32();
    }

    public long readLong(int fieldNumber) throws IOException {
        return in.readInt64();
    }

    public boolean readBoolean(int fieldNumber) throws IOException {
        return in.readBool();
    }

    public String readString(int fieldNumber) throws IOException {
        return in.readString();
    }

    public Vector readMessages(int fieldNumber) throws IOException {
        Vector messages = new Vector();
        messages.addElement(in.readByteArray());
        return messages;
    }

    /** Reads past the field of the tag just read and hands its bytes to the unknown-tag handler. */
    public void getPreviousTagDataTypeAndReadContent() throws IOException {
        ByteArrayOutputStream field = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(field);
        in.skipField(previousTag, out);
        out.flush();
        unknownTagHandler.unknownTag(WireFormat.getTagFieldNumber(previousTag), field.toByteArray());
    }
}
