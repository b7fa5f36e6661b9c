/*
 * Represents one decoded result entry: a required integer id, an optional integer ec, an optional
 * nested MergedResult, and two repeated lists of MergedResult and PackageExt messages. Decoding
 * starts in parseFrom or parseDelimitedFrom, runs readFrom's tag loop into a ResultItemBuilder,
 * and ends in build, which requires the id. Encoding relies on computeSize and writeFields
 * visiting the same fields in the same order, and both skip ec and mergedResult when their flags
 * are false. The flags tell an absent ec apart from one sent as 0.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import net.jarlehansen.protobuf.javame.AbstractOutputWriter;
import net.jarlehansen.protobuf.javame.ComputeSizeUtil;
import net.jarlehansen.protobuf.javame.UninitializedMessageException;
import net.jarlehansen.protobuf.javame.input.DelimitedInputStream;
import net.jarlehansen.protobuf.javame.input.DelimitedSizeUtil;
import net.jarlehansen.protobuf.javame.input.InputReader;
import net.jarlehansen.protobuf.javame.input.taghandler.DefaultUnknownTagHandlerImpl;
import net.jarlehansen.protobuf.javame.input.taghandler.UnknownTagHandler;
import net.jarlehansen.protobuf.javame.output.OutputWriter;

public final class ResultItem extends AbstractOutputWriter {

	private static final int TAG_EC = 1;

	private static final int TAG_ID = 2;

	private static final int TAG_MERGED_RESULT = 3;

	private static final int TAG_MD5_RESULTS = 4;

	private static final int TAG_EXTS = 5;

	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	public static ResultItemBuilder newBuilder() {
		return new ResultItemBuilder();
	}

	private final int ec;

	private final boolean hasEc;

	private final int id;

	private final MergedResult mergedResult;

	private final boolean hasMergedResult;

	private final Vector md5Results;

	private final Vector exts;

	/**
	 * Throws UninitializedMessageException unless setId was called. ec and mergedResult are
	 * optional, so their has-flags are copied along with them, and each getter's value is
	 * meaningful only when its flag is true.
	 */
	ResultItem(ResultItemBuilder builder) {
		if (!builder.hasId)
			throw new UninitializedMessageException(
					"Not all required fields were included (false = not included in message),  id:" + builder.hasId);

		ec = builder.ec;
		hasEc = builder.hasEc;
		id = builder.id;
		mergedResult = builder.mergedResult;
		hasMergedResult = builder.hasMergedResult;
		md5Results = builder.md5Results;
		exts = builder.exts;
	}

	public int getEc() {
		return ec;
	}

	public boolean hasEc() {
		return hasEc;
	}

	public int getId() {
		return id;
	}

	public MergedResult getMergedResult() {
		return mergedResult;
	}

	public boolean hasMergedResult() {
		return hasMergedResult;
	}

	public Vector getMd5Results() {
		return md5Results;
	}

	public Vector getExts() {
		return exts;
	}

	public String toString() {
		String output = ""; //$NON-NLS-1$
		output += getClass().getName() + "("; //$NON-NLS-1$
		if (hasEc)
			output += "ec = " + ec + "   "; //$NON-NLS-1$ //$NON-NLS-2$
		output += "id = " + id + "   "; //$NON-NLS-1$ //$NON-NLS-2$
		if (hasMergedResult)
			output += "merged_result = " + mergedResult + "   "; //$NON-NLS-1$ //$NON-NLS-2$
		output += "md5_results = " + md5Results + "   "; //$NON-NLS-1$ //$NON-NLS-2$
		output += "exts = " + exts + "   "; //$NON-NLS-1$ //$NON-NLS-2$
		output += ")"; //$NON-NLS-1$
		return output;
	}

	/**
	 * id is always counted, while ec is counted only when hasEc is true. This mirrors writeFields,
	 * so an item with only id set is sized as the id field alone.
	 */
	public int computeSize() {
		int size = 0;
		if (hasEc)
			size += ComputeSizeUtil.computeIntSize(TAG_EC, ec);
		size += ComputeSizeUtil.computeIntSize(TAG_ID, id);
		size += computeTrailingSize();
		return size;
	}

	private int computeTrailingSize() {
		int trailingSize = 0;

		// The nested size is computed first because computeMessageSize needs it to add the tag and
		// length prefix around the nested body.
		if (hasMergedResult)
			trailingSize += ComputeSizeUtil.computeMessageSize(TAG_MERGED_RESULT, mergedResult.computeSize());

		trailingSize += ComputeSizeUtil.computeListSize(TAG_MD5_RESULTS, 8, md5Results);
		trailingSize += ComputeSizeUtil.computeListSize(TAG_EXTS, 8, exts);
		return trailingSize;
	}

	public void writeFields(OutputWriter output) throws UnsupportedEncodingException {
		if (hasEc)
			output.writeInt(TAG_EC, ec);
		output.writeInt(TAG_ID, id);
		// writeMessage writes the tag and the length taken from computeSize, and only then does
		// the nested writeFields emit the body. The length must therefore come from the same state
		// that is about to be written.
		if (hasMergedResult) {
			output.writeMessage(TAG_MERGED_RESULT, mergedResult.computeSize());
			mergedResult.writeFields(output);
		}

		output.writeList(TAG_MD5_RESULTS, 8, md5Results);
		output.writeList(TAG_EXTS, 8, exts);
	}

	/**
	 * Same loop as ResponseBody.readFrom: known tags are merged, the content of unknown ones is
	 * read and dropped, and it stops at a field number of 0 or less.
	 */
	static ResultItem readFrom(InputReader input) throws IOException {
		int tag = readTag(input);

		ResultItemBuilder builder = ResultItem.newBuilder();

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

	static boolean mergeField(InputReader input, ResultItemBuilder builder, int tag) throws IOException {
		boolean result = false;
		switch (tag) {
		case TAG_EC:
			builder.setEc(input.readInt(tag));
			result = true;
			break;
		case TAG_ID:
			builder.setId(input.readInt(tag));
			result = true;
			break;
		// Every element found is decoded, but setMergedResult replaces the previous one each time.
		// If several arrive, only the last is kept, e.g. two elements under tag 3 leave the
		// second.
		case TAG_MERGED_RESULT:
			Vector merged_resultInput1 = input.readMessages(TAG_MERGED_RESULT);
			for (int i = 0; i < merged_resultInput1.size(); i++) {
				byte[] message = (byte[]) merged_resultInput1.elementAt(i);
				MergedResultBuilder merged_resultBuilder1 = MergedResult.newBuilder();
				InputReader reader = new InputReader(message, unknownTagHandler);

				boolean bool = true;
				while (bool) {
					bool = MergedResult.mergeField(reader, merged_resultBuilder1, readTag(reader));
				}
				builder.setMergedResult(merged_resultBuilder1.build());
			}
			result = true;
			break;
		// Elements of this list are decoded as MergedResult messages, the same type as the single
		// merged result. They are appended in arrival order rather than replacing one another.
		case TAG_MD5_RESULTS:
			Vector md5_resultsInput1 = input.readMessages(TAG_MD5_RESULTS);
			for (int i = 0; i < md5_resultsInput1.size(); i++) {
				byte[] message = (byte[]) md5_resultsInput1.elementAt(i);
				MergedResultBuilder md5_resultsBuilder1 = MergedResult.newBuilder();
				InputReader reader = new InputReader(message, unknownTagHandler);

				boolean bool = true;
				// Each nested reader uses ResultItem's handler, not MergedResult's. Reading one
				// element stops at the first tag MergedResult.mergeField does not merge.
				while (bool) {
					bool = MergedResult.mergeField(reader, md5_resultsBuilder1, readTag(reader));
				}
				builder.addMd5Result(md5_resultsBuilder1.build());
			}
			result = true;
			break;
		case TAG_EXTS:
			// Each element is decoded as a PackageExt and appended to exts, in the same way
			// ResponseBody decodes its package list.
			Vector extsInput1 = input.readMessages(TAG_EXTS);
			for (int i = 0; i < extsInput1.size(); i++) {
				byte[] message = (byte[]) extsInput1.elementAt(i);
				PackageExtBuilder extsBuilder1 = PackageExt.newBuilder();
				InputReader reader = new InputReader(message, unknownTagHandler);

				boolean bool = true;
				while (bool) {
					bool = PackageExt.mergeField(reader, extsBuilder1, readTag(reader));
				}
				builder.addExt(extsBuilder1.build());
			}
			result = true;
			break;
		}
		return result;
	}

	/**
	 * The new handler applies to later parses of this class, including the nested readers that
	 * mergeField creates.
	 */
	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		ResultItem.unknownTagHandler = unknownTagHandler;
	}

	public static ResultItem parseFrom(byte[] data) throws IOException {
		InputReader reader = new InputReader(data, unknownTagHandler);
		return readFrom(reader);
	}

	public static ResultItem parseFrom(InputStream inputStream) throws IOException {
		InputReader reader = new InputReader(inputStream, unknownTagHandler);
		return readFrom(reader);
	}

	public static ResultItem parseDelimitedFrom(InputStream inputStream) throws IOException {
		int size = DelimitedSizeUtil.readDelimitedSize(inputStream);
		InputReader reader = new InputReader(new DelimitedInputStream(inputStream, size), unknownTagHandler);
		return readFrom(reader);
	}
}
