// Stand-in for GPUVideo's time-driven GlFilter (not served; a GL renderer): keeps the time it is given.
package unnamed;

public class AnimatedGlFilter extends GlFilter {

    private float time;

    public AnimatedGlFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    public void setTime(float time) {
        this.time = time;
    }
}
