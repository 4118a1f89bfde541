// Stand-in for GPUVideo's ScaleType (not served): how the composer fits the frame.
package unnamed;

public enum ScaleType {
    PRESERVE_ASPECT_FIT,
    PRESERVE_ASPECT_CROP
}
