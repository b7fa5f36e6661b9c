/*
 * Stands in for net.jarlehansen.protobuf.javame.output.OutputWriter: writes the fields that a
 * message's writeFields hands it through protobuf-java's CodedOutputStream. A write error leaves
 * as UncheckedIOException, which AbstractOutputWriter turns back into its IOException.
 */
package net.jarlehansen.protobuf.javame.output;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import net.jarlehansen.protobuf.javame.AbstractOutputWriter;

public class OutputWriter {

    private interface Write {
        void run() throws IOException;
    }

    private final CodedOutputStream out;

    public OutputWriter(CodedOutputStream out) {
        this.out = out;
    }

    private static void write(Write write) {
        try {
            write.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void writeInt(int tag, int value) {
        write(() -> out.writeInt32(tag, value));
    }

    public void writeLong(int tag, long value) {
        write(() -> out.writeInt64(tag, value));
    }

    public void writeBoolean(int tag, boolean value) {
        write(() -> out.writeBool(tag, value));
    }

    public void writeString(int tag, String value) {
        write(() -> out.writeString(tag, value));
    }

    /** Writes the tag and length of a nested message; its writeFields writes the body next. */
    public void writeMessage(int tag, int size) {
        write(() -> {
            out.writeTag(tag, WireFormat.WIRETYPE_LENGTH_DELIMITED);
            out.writeUInt32NoTag(size);
        });
    }

    /** The callers pass type 8 only: a list of messages, each written as a nested message. */
    public void writeList(int tag, int type, Vector list) throws UnsupportedEncodingException {
        for (int i = 0; i < list.size(); i++) {
            AbstractOutputWriter message = (AbstractOutputWriter) list.elementAt(i);
            writeMessage(tag, message.computeSize());
            message.writeFields(this);
        }
    }
}
