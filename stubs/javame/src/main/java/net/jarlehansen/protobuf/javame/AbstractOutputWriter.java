/*
 * Stands in for net.jarlehansen.protobuf.javame.AbstractOutputWriter: the base of every message.
 * A message sizes itself (computeSize) and writes its fields (writeFields); toByteArray and
 * writeDelimitedTo are the counterparts of the messages' parseFrom and parseDelimitedFrom.
 */
package net.jarlehansen.protobuf.javame;

import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.io.UncheckedIOException;

import net.jarlehansen.protobuf.javame.output.OutputWriter;

public abstract class AbstractOutputWriter {

    public abstract int computeSize();

    public abstract void writeFields(OutputWriter writer) throws UnsupportedEncodingException;

    public byte[] toByteArray() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        writeTo(CodedOutputStream.newInstance(bytes));
        return bytes.toByteArray();
    }

    /** Writes computeSize as a varint, then the fields, as parseDelimitedFrom reads them. */
    public void writeDelimitedTo(OutputStream stream) throws IOException {
        CodedOutputStream out = CodedOutputStream.newInstance(stream);
        out.writeUInt32NoTag(computeSize());
        writeTo(out);
    }

    private void writeTo(CodedOutputStream out) throws IOException {
        try {
            writeFields(new OutputWriter(out));
        } catch (UncheckedIOException e) {
            throw e.getCause();
        }
        out.flush();
    }
}
