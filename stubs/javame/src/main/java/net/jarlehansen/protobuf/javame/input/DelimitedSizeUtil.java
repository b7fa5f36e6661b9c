/*
 * Stands in for net.jarlehansen.protobuf.javame.input.DelimitedSizeUtil: reads the varint length
 * that stands before a delimited message, and nothing more of the stream.
 */
package net.jarlehansen.protobuf.javame.input;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;
import java.io.InputStream;

public final class DelimitedSizeUtil {

    private DelimitedSizeUtil() {
    }

    public static int readDelimitedSize(InputStream stream) throws IOException {
        return CodedInputStream.readRawVarint32(stream.read(), stream);
    }
}
