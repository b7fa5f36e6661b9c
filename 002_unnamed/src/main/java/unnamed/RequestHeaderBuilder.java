/*
 * Builds a RequestHeader; it has no fields to set.
 */
package unnamed;

public class RequestHeaderBuilder {

    RequestHeaderBuilder() {
    }

    public RequestHeader build() {
        return new RequestHeader(this);
    }
}
