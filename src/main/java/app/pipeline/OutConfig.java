/*
 * Holds an immutable value pairing an image Edge and a request Edge with input and output format
 * codes. Equality, hashing and text all cover the four fields in the same order, so equal
 * instances always hash alike.
 */
package app.pipeline;

import processing.Edge;

public final class OutConfig {

    public final Edge edge;
    public final Edge imageEdge;
    public final int inputFormat;
    public final int outputFormat;
    /**
     * The image edge comes first in the argument list and the request edge second. Both have type
     * Edge, so the compiler cannot catch swapped arguments.
     */
    public OutConfig(Edge imageEdge, Edge edge, int inputFormat, int outputFormat) {
        this.imageEdge = imageEdge;
        this.edge = edge;
        this.inputFormat = inputFormat;
        this.outputFormat = outputFormat;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof OutConfig) {
            OutConfig other = (OutConfig) o;
            if (this.imageEdge.equals(other.imageEdge) &&
                    edge.equals(other.edge)) {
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
        // The mixing matches InConfig's scheme, with imageEdge added as the first field, so moving
        // a value between the two edges usually changes the hash.
        int h = 1000003 ^ imageEdge.hashCode();
        h = h * 1000003 ^ edge.hashCode();
        h = h * 1000003 ^ inputFormat;
        h = h * 1000003 ^ outputFormat;
        return h;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // The field edge is printed under the label requestEdge.
        sb.append("Out{imageEdge=").append(imageEdge).append(", requestEdge=").append(edge).append(", inputFormat=").append(inputFormat).append(", outputFormat=").append(outputFormat).append("}");
        return sb.toString();
    }
}
