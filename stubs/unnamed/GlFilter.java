// Stand-in for GPUVideo's GlFilter (not served; a GL renderer): holds the filter's shaders.
package unnamed;

public class GlFilter {

    public static final String DEFAULT_VERTEX_SHADER =
            "attribute highp vec4 aPosition; attribute highp vec4 aTextureCoord; varying highp vec2 vTextureCoord;"
                    + " void main() { gl_Position = aPosition; vTextureCoord = aTextureCoord.xy; }";
    public static final String DEFAULT_FRAGMENT_SHADER =
            "precision mediump float; varying highp vec2 vTextureCoord; uniform lowp sampler2D sTexture;"
                    + " void main() { gl_FragColor = texture2D(sTexture, vTextureCoord); }";

    private final String vertexShader;
    private final String fragmentShader;

    public GlFilter() {
        this(DEFAULT_VERTEX_SHADER, DEFAULT_FRAGMENT_SHADER);
    }

    public GlFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }
}
