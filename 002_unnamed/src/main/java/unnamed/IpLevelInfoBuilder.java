/*
 * Gathers IpLevelInfo values through setters that store the value, mark its has flag and return
 * this builder so calls can chain.
 */
package unnamed;

public class IpLevelInfoBuilder {

    // Fields
    int high;
    boolean hasHigh = false;
    int mid;
    boolean hasMid = false;
    int low;
    boolean hasLow = false;
    int info;
    boolean hasInfo = false;
    boolean sameIp;
    boolean hasSameIp = false;
    boolean tamper;
    boolean hasTamper = false;


    IpLevelInfoBuilder() {
    }

    public IpLevelInfoBuilder setHigh(int high) {
        this.high = high;
        this.hasHigh = true;
        return this;
    }


    public IpLevelInfoBuilder setMid(int mid) {
        this.mid = mid;
        this.hasMid = true;
        return this;
    }


    public IpLevelInfoBuilder setLow(int low) {
        this.low = low;
        this.hasLow = true;
        return this;
    }


    public IpLevelInfoBuilder setInfo(int info) {
        this.info = info;
        this.hasInfo = true;
        return this;
    }


    public IpLevelInfoBuilder setSameIp(boolean sameIp) {
        this.sameIp = sameIp;
        this.hasSameIp = true;
        return this;
    }


    public IpLevelInfoBuilder setTamper(boolean tamper) {
        this.tamper = tamper;
        this.hasTamper = true;
        return this;
    }

    /**
     * Calling build again after more setters gives a new IpLevelInfo; earlier results keep their
     * values because the constructor copies primitives.
     */
    public IpLevelInfo build() {
        return new IpLevelInfo(this);
    }
}
