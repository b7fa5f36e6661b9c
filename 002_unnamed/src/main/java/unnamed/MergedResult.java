/*
 * A ResultItem's merged result and each of its md5 results, read and written as a nested message.
 * Nothing tells its fields, so it has none: it sizes to 0, writes nothing, and mergeField merges
 * no tag, which ends the caller's loop.
 */
package unnamed;

import net.jarlehansen.protobuf.javame.AbstractOutputWriter;
import net.jarlehansen.protobuf.javame.input.InputReader;
import net.jarlehansen.protobuf.javame.output.OutputWriter;

public final class MergedResult extends AbstractOutputWriter {

	public static MergedResultBuilder newBuilder() {
		return new MergedResultBuilder();
	}

	MergedResult(MergedResultBuilder builder) {
	}

	public int computeSize() {
		return 0;
	}

	public void writeFields(OutputWriter output) {
	}

	static boolean mergeField(InputReader input, MergedResultBuilder builder, int tag) {
		return false;
	}
}
