/*
 * Holds an immutable value made of an Edge plus input and output format codes. Equality, hashing
 * and text all use the same three fields, so equals and hashCode agree and instances can serve as
 * map keys.
 */
package app.pipeline;

import processing.Edge;

public final class InConfig {

    public final Edge edge;
    public final int inputFormat;
    public final int outputFormat;

    public InConfig(Edge edge, int inputFormat, int outputFormat) {
        this.edge = edge;
        this.inputFormat = inputFormat;
        this.outputFormat = outputFormat;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof InConfig) {
            InConfig other = (InConfig) o;
            if (this.edge.equals(other.edge)) {
                if (inputFormat == other.inputFormat &&
                        outputFormat == other.outputFormat) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Fields are mixed in order with multiplier 1000003 and XOR, and int overflow simply
        // wraps. With an edge hash of 0 the first step gives 1000003, and field order means
        // swapped format values usually hash differently.
        int h = 1000003 ^ edge.hashCode();
        h = h * 1000003 ^ inputFormat;
        h = h * 1000003 ^ outputFormat;
        return h;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("In{edge=").append(edge).append(", inputFormat=").append(inputFormat).append(", outputFormat=").append(outputFormat).append("}");
        return sb.toString();
    }
}
