/*
 * Collects ResourceInfo values through chaining setters; build succeeds only after setMd5 has been
 * called.
 */
package unnamed;

public class ResourceInfoBuilder {

    // Fields
    int type;
    boolean hasType = false;
    String md5;
    /**
     * Set by setMd5 even when passed null; ResourceInfo's constructor checks only this flag.
     */
    boolean hasMd5 = false;
    int src;
    boolean hasSrc = false;


    ResourceInfoBuilder() {
    }

    public ResourceInfoBuilder setType(int type) {
        this.type = type;
        this.hasType = true;
        return this;
    }


    public ResourceInfoBuilder setMd5(String md5) {
        this.md5 = md5;
        this.hasMd5 = true;
        return this;
    }

    public ResourceInfoBuilder setSrc(int src) {
        this.src = src;
        this.hasSrc = true;
        return this;
    }

    public ResourceInfo build() {
        return new ResourceInfo(this);
    }
}
