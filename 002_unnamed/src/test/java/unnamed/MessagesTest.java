/*
 * The protocol messages on the javame replacement: each one encoded plain and delimited and parsed
 * back (nested and repeated messages included), LastRequestInfo's fields after its items, unknown
 * tags skipped, and missing required fields refused.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import net.jarlehansen.protobuf.javame.AbstractOutputWriter;
import net.jarlehansen.protobuf.javame.UninitializedMessageException;

import org.junit.Test;

/**
 * Builds one message of each type, writes them one after another with length prefixes into a
 * single stream, and reads them back in the same order; each message is also parsed again from its
 * plain bytes. A round trip is judged by byte equality of the re-encoded messages, backed by spot
 * checks of has flags and values. The other tests feed in wire bytes built by hand with the
 * standard protobuf CodedOutputStream, to check that unknown tags are skipped and that messages
 * missing required fields are refused.
 */
public class MessagesTest {

    /**
     * Lets a lambda write raw tagged fields, which may throw IOException, into the stream that
     * wire supplies.
     */
    private interface Fields {
        void write(CodedOutputStream out) throws IOException;
    }

    private static byte[] wire(Fields fields) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        fields.write(out);
        // CodedOutputStream buffers its output, so without flush the returned array could come
        // back short or empty.
        out.flush();
        return bytes.toByteArray();
    }

    @Test
    public void eachMessageRoundTripsPlainAndDelimited() throws IOException {
        // full sets every kind of ResultItem field: scalars, a nested message, two repeated
        // messages and a list of extensions.
        ResultItem full = ResultItem.newBuilder().setEc(0).setId(1)
                .setMergedResult(MergedResult.newBuilder().build())
                .addMd5Result(MergedResult.newBuilder().build()).addMd5Result(MergedResult.newBuilder().build())
                .addExt(PackageExt.newBuilder().build()).build();
        // The values stretch the encoding: -1 is a negative varint, 300 takes a two-byte varint,
        // 1L << 40 needs more than 32 bits, the string ends in a non-ASCII character, and empty
        // nested messages must still come back as present.
        AbstractOutputWriter[] sent = {
                IpLevelInfo.newBuilder().setHigh(-1).setLow(0).setInfo(300).setTamper(true).build(),
                ResourceInfo.newBuilder().setMd5("0cc175b9c0f1b6a8\u00e9").setSrc(2).build(),
                ShowOption.newBuilder().setExtra(5).build(),
                TimedValue.newBuilder().setCount(1).setTimestamp(1L << 40).build(),
                LastRequestInfo.newBuilder().setType(1).setCode(0).setLevel(7).build(),
                RequestBatch.newBuilder().setHead(RequestHeader.newBuilder().build())
                        .addEntry(SessionEntry.newBuilder().build()).addEntry(SessionEntry.newBuilder().build())
                        .setTail(RequestFooter.newBuilder().build()).build(),
                ResponseBody.newBuilder().setEc(3).addResult(full).addResult(ResultItem.newBuilder().setId(2).build())
                        .addPackageExt(PackageExt.newBuilder().build()).build() };
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        for (AbstractOutputWriter message : sent) {
            // writeDelimitedTo puts each message's length in front of it, so several messages can
            // share one stream.
            message.writeDelimitedTo(stream);
        }
        InputStream in = new ByteArrayInputStream(stream.toByteArray());
        // The reads must follow the write order, because each parseDelimitedFrom consumes exactly
        // one length-prefixed message.
        AbstractOutputWriter[] delimited = { IpLevelInfo.parseDelimitedFrom(in), ResourceInfo.parseDelimitedFrom(in),
                ShowOption.parseDelimitedFrom(in), TimedValue.parseDelimitedFrom(in),
                LastRequestInfo.parseDelimitedFrom(in), RequestBatch.parseDelimitedFrom(in),
                ResponseBody.parseDelimitedFrom(in) };
        // A result of -1 shows the seven reads used up every byte, no more and no fewer.
        assertEquals(-1, in.read());
        AbstractOutputWriter[] plain = { IpLevelInfo.parseFrom(sent[0].toByteArray()),
                ResourceInfo.parseFrom(sent[1].toByteArray()), ShowOption.parseFrom(sent[2].toByteArray()),
                TimedValue.parseFrom(sent[3].toByteArray()), LastRequestInfo.parseFrom(sent[4].toByteArray()),
                RequestBatch.parseFrom(sent[5].toByteArray()), ResponseBody.parseFrom(sent[6].toByteArray()) };
        // Only flagged fields are written, so equal bytes mean equal values and flags.
        for (int i = 0; i < sent.length; i++) {
            assertArrayEquals(sent[i].toByteArray(), delimited[i].toByteArray());
            assertArrayEquals(sent[i].toByteArray(), plain[i].toByteArray());
        }
        IpLevelInfo ip = (IpLevelInfo) plain[0];
        // hasLow is true although its value is 0, so a field set explicitly to zero stays present.
        // Mid was never set.
        assertTrue(ip.hasLow() && !ip.hasMid() && ip.getHigh() == -1 && ip.isTamper());
        assertEquals("0cc175b9c0f1b6a8\u00e9", ((ResourceInfo) delimited[1]).getMd5());
        assertEquals(1L << 40, ((TimedValue) delimited[3]).timestamp);
        RequestBatch batch = (RequestBatch) delimited[5];
        // The head and tail are empty, yet their flags must still be set after parsing.
        assertTrue(batch.hasHead && batch.hasTail && batch.entries.size() == 2);
        ResponseBody body = (ResponseBody) delimited[6];
        ResultItem item = (ResultItem) body.getResults().elementAt(0);
        assertTrue(item.hasEc() && item.hasMergedResult() && item.getMd5Results().size() == 2);
        // The second result set only its id, so ec must stay unset.
        assertFalse(((ResultItem) body.getResults().elementAt(1)).hasEc());
        assertEquals(1, body.getPackageExts().size());
    }

    @Test
    public void lastRequestInfoKeepsTheFieldsAfterItsItems() throws IOException {
        Vector items = new Vector();
        items.addElement(ShowOption.newBuilder().setValue(3).build());
        LastRequestInfo info = LastRequestInfo.parseFrom(
                LastRequestInfo.newBuilder().setSource(5).setItems(items).setLevel(7).build().toByteArray());
        assertTrue(info.hasSource && info.hasLevel);
        assertEquals(7, info.level);
    }

    @Test
    public void unknownTagsOfEachWireTypeAreSkipped() throws IOException {
        // Fields 9 to 12 are unknown to both parsers and cover the varint, 64-bit,
        // length-delimited and 32-bit wire types. They are mixed in with the known fields 1 and 2,
        // so each skip has to leave the reader at the next tag.
        byte[] data = wire(out -> {
            // -5 written as int64 becomes a ten-byte varint, so the skip must read all ten bytes.
            out.writeInt64(9, -5);
            out.writeFixed64(10, 6);
            out.writeString(11, "skip");
            out.writeInt32(1, 4);
            out.writeFixed32(12, 7);
            out.writeInt32(2, 8);
        });
        IpLevelInfo ip = IpLevelInfo.parseFrom(data);
        assertTrue(ip.getHigh() == 4 && ip.getMid() == 8 && !ip.hasLow());
        // The same bytes also parse as a ShowOption, where fields 1 and 2 land in value and extra.
        ShowOption show = ShowOption.parseFrom(data);
        assertTrue(show.value == 4 && show.extra == 8);
    }

    @Test
    public void missingRequiredFieldsAreRefused() throws IOException {
        // Field 1 alone, with no md5, must be refused.
        byte[] noMd5 = wire(out -> out.writeInt32(1, 1));
        assertThrows(UninitializedMessageException.class, () -> ResourceInfo.parseFrom(noMd5));
        // Empty input gives a ResponseBody with no fields at all, and it must be refused as well.
        assertThrows(UninitializedMessageException.class, () -> ResponseBody.parseFrom(new byte[0]));
        byte[] resultWithoutId = wire(out -> {
            out.writeInt32(1, 0);
            // Field 2 with wire type 2, length-delimited, holds a nested result. Its length of 2
            // covers just the tag byte and the value byte of field 1 = 9, so the nested message
            // has no id.
            out.writeTag(2, 2);
            out.writeUInt32NoTag(2);
            out.writeInt32(1, 9);
        });
        // A required field missing from a nested result must make the whole parse fail.
        assertThrows(UninitializedMessageException.class, () -> ResponseBody.parseFrom(resultWithoutId));
    }
}
