/*
 * Encodes and decodes a message with two optional fields, an int count and a long timestamp, each
 * paired with a public has-flag. Decoding goes through parseFrom or parseDelimitedFrom into
 * readFrom, which merges tags into a TimedValueBuilder. Since nothing is required, build never
 * throws. Encoding writes, and sizes, only the fields whose flag is true.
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

public final class TimedValue extends AbstractOutputWriter {

	private static final int TAG_COUNT = 1;

	private static final int TAG_TIMESTAMP = 2;

	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	public static TimedValueBuilder newBuilder() {
		return new TimedValueBuilder();
	}

	public final int count;

	public final boolean hasCount;

	public final long timestamp;

	public final boolean hasTimestamp;

	/**
	 * No required-field check: a message with neither tag decodes to count 0 and timestamp 0 with
	 * both flags false.
	 */
	TimedValue(TimedValueBuilder builder) {
		count = builder.count;
		hasCount = builder.hasCount;
		timestamp = builder.timestamp;
		hasTimestamp = builder.hasTimestamp;
	}

	/**
	 * Counts only flagged fields, matching writeFields. For example, with only hasCount true the
	 * size is just the encoded count field.
	 */
	public int computeSize() {
		int size = 0;
		if (hasCount)
			size += ComputeSizeUtil.computeIntSize(TAG_COUNT, count);
		if (hasTimestamp)
			size += ComputeSizeUtil.computeLongSize(TAG_TIMESTAMP, timestamp);
		size += computeExtraSize();
		return size;
	}

	/**
	 * No repeated or nested fields exist here, so this part is always zero.
	 */
	private int computeExtraSize() {
		int extraSize = 0;
		return extraSize;
	}

	public void writeFields(OutputWriter output) {
		if (hasCount)
			output.writeInt(TAG_COUNT, count);
		if (hasTimestamp)
			output.writeLong(TAG_TIMESTAMP, timestamp);
	}

	/**
	 * Loops until the field number is 0 or less, reading and dropping the content of tags other
	 * than 1 and 2. A repeated tag overwrites the earlier value.
	 */
	static TimedValue readFrom(InputReader input) throws IOException {
		int tag = readTag(input);

		TimedValueBuilder builder = TimedValue.newBuilder();

		while (tag > 0) {
			if (!mergeField(input, builder, tag)) {
				input.getPreviousTagDataTypeAndReadContent();
			}
			// Read next tag ->
			tag = readTag(input);
		}
		return builder.build();
	}

	static int readTag(InputReader input) throws IOException {
		return input.getNextFieldNumber();
	}

	static boolean mergeField(InputReader input, TimedValueBuilder builder, int tag) throws IOException {
		boolean result = false;
		switch (tag) {
		case TAG_COUNT:
			builder.setCount(input.readInt(tag));
			result = true;
			break;
		case TAG_TIMESTAMP:
			// Tag 2 is read as a long so timestamps beyond the int range keep their value.
			builder.setTimestamp(input.readLong(tag));
			result = true;
			break;
		}
		return result;
	}

	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		TimedValue.unknownTagHandler = unknownTagHandler;
	}

	public static TimedValue parseFrom(byte[] data) throws IOException {
		InputReader reader = new InputReader(data, unknownTagHandler);
		return readFrom(reader);
	}

	public static TimedValue parseFrom(InputStream inputStream) throws IOException {
		InputReader reader = new InputReader(inputStream, unknownTagHandler);
		return readFrom(reader);
	}

	public static TimedValue parseDelimitedFrom(InputStream inputStream) throws IOException {
		int size = DelimitedSizeUtil.readDelimitedSize(inputStream);
		InputReader reader = new InputReader(new DelimitedInputStream(inputStream, size), unknownTagHandler);
		return readFrom(reader);
	}
}
