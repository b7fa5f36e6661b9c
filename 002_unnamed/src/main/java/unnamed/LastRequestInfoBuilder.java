/*
 * Collects values for a LastRequestInfo through chained setters, each returning the same builder,
 * and passes itself to the LastRequestInfo constructor on build.
 */
package unnamed;

import java.util.Vector;

public class LastRequestInfoBuilder {

    // Fields
    int type;
    boolean hasType = false;
    int count;
    boolean hasCount = false;
    int size;
    boolean hasSize = false;
    int code;
    boolean hasCode = false;
    int source;
    boolean hasSource = false;
    /**
     * Starts as an empty Vector, so a message built without setItems still has a non-null list;
     * setItems replaces it with the caller's reference.
     */
    Vector items = new Vector();
    private boolean hasItems = false;
    int level;
    boolean hasLevel = false;


    LastRequestInfoBuilder() {
    }

    public LastRequestInfoBuilder setType(int type) {
        this.type = type;
        this.hasType = true;
        return this;
    }

    public LastRequestInfoBuilder setCount(int count) {
        this.count = count;
        this.hasCount = true;
        return this;
    }

    public LastRequestInfoBuilder setSize(int size) {
        this.size = size;
        this.hasSize = true;
        return this;
    }

    public LastRequestInfoBuilder setCode(int code) {
        this.code = code;
        this.hasCode = true;
        return this;
    }

    public LastRequestInfoBuilder setSource(int source) {
        this.source = source;
        this.hasSource = true;
        return this;
    }

    public LastRequestInfoBuilder setItems(Vector items) {
        if (!this.hasItems) {
            this.hasItems = true;
        }
        this.items = items;
        return this;
    }

    public LastRequestInfoBuilder setLevel(int level) {
        this.level = level;
        this.hasLevel = true;
        return this;
    }

    /**
     * Each call yields a new message, but all of them share this builder's current items Vector.
     */
    public LastRequestInfo build() {
        return new LastRequestInfo(this);
    }
}
