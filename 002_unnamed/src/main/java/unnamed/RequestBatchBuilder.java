/*
 * Accumulates a RequestBatch's header, entry list and footer through chaining setters, then builds
 * it.
 */
package unnamed;

import java.util.Vector;

public class RequestBatchBuilder {

    // Fields
    RequestHeader head;
    boolean hasHead = false;
    /**
     * Starts empty and non-null; setEntries swaps in the caller's Vector, after which addEntry
     * appends to that Vector.
     */
    Vector entries = new Vector();
    private boolean hasEntries = false;
    RequestFooter tail;
    boolean hasTail = false;


    RequestBatchBuilder() {
    }

    public RequestBatchBuilder setHead(RequestHeader head) {
        this.head = head;
        this.hasHead = true;
        return this;
    }


    public RequestBatchBuilder setEntries(Vector entries) {
        if (!this.hasEntries) {
            this.hasEntries = true;
        }
        this.entries = entries;
        return this;
    }

    public RequestBatchBuilder addEntry(SessionEntry entries) {
        if (!this.hasEntries) {
            this.hasEntries = true;
        }
        this.entries.addElement(entries);
        return this;
    }

    public RequestBatchBuilder setTail(RequestFooter tail) {
        this.tail = tail;
        this.hasTail = true;
        return this;
    }

    public RequestBatch build() {
        return new RequestBatch(this);
    }
}
