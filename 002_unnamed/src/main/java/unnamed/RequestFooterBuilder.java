/*
 * Builds a RequestFooter; it has no fields to set.
 */
package unnamed;

public class RequestFooterBuilder {

    RequestFooterBuilder() {
    }

    public RequestFooter build() {
        return new RequestFooter(this);
    }
}
