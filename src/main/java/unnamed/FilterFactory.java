/*
 * Turns each FilterType into a display name and a GL filter. Colour filters share one fragment
 * shader that samples the texture into c, applies a per-type body to c, and writes c out. WAVE is
 * an animated shader, and DEFAULT falls through to a plain GlFilter. Factory gives static access
 * to the GL filter through the shared instance.
 */
package unnamed;

import android.content.Context;

/**
 * Makes each FilterType's shown name and its GL filter.
 */
public class FilterFactory {

    /**
     * The shared instance that Factory calls.
     */
    public static final FilterFactory instance = new FilterFactory();

    /**
     * Common shader prefix declaring float precision, the texture coordinate passed from the
     * vertex shader, and the sampled texture.
     */
    private static final String HEAD = "precision mediump float; varying highp vec2 vTextureCoord;"
            + " uniform lowp sampler2D sTexture; ";

    public static class Filter {
        public final String name;
        public final GlFilter glFilter;

        Filter(String name, GlFilter glFilter) {
            this.name = name;
            this.glFilter = glFilter;
        }
    }

    public static class Factory {
        public static GlFilter createGlFilter(Context context, FilterType type) {
            return instance.create(context, type).glFilter;
        }
    }

    /**
     * The name shown is the type's name in words: GRAY_SCALE gives "Gray scale".
     */
    public Filter create(Context context, FilterType type) {
        // For example, GRAY_SCALE becomes "gray scale", and then its first letter is raised,
        // giving "Gray scale".
        String words = type.name().replace('_', ' ').toLowerCase();
        return new Filter(Character.toUpperCase(words.charAt(0)) + words.substring(1), glFilter(type));
    }

    private GlFilter glFilter(FilterType type) {
        switch (type) {
            case GRAY_SCALE:
                // Replaces each channel with one weighted sum of red, green and blue, keeping
                // alpha.
                return color("float g = dot(c.rgb, vec3(0.299, 0.587, 0.114)); c = vec4(g, g, g, c.a);");
            case SEPIA:
                return color("c = vec4(dot(c.rgb, vec3(0.393, 0.769, 0.189)), dot(c.rgb, vec3(0.349, 0.686, 0.168)),"
                        + " dot(c.rgb, vec3(0.272, 0.534, 0.131)), c.a);");
            case INVERT:
                return color("c = vec4(1.0 - c.rgb, c.a);");
            case VIGNETTE:
                // Full brightness within 0.3 of the centre, fading smoothly to black at 0.75 and
                // beyond.
                return color("c.rgb *= 1.0 - smoothstep(0.3, 0.75, distance(vTextureCoord, vec2(0.5)));");
            case WAVE:
                // The horizontal offset swings by at most 0.02 of the texture width, varying with
                // y and with the time uniform, which the animated filter is expected to advance.
                return new AnimatedGlFilter(GlFilter.DEFAULT_VERTEX_SHADER, HEAD + "uniform float time; void main() {"
                        + " vec2 p = vTextureCoord + vec2(0.02 * sin(vTextureCoord.y * 20.0 + time * 4.0), 0.0);"
                        + " gl_FragColor = texture2D(sTexture, p); }");
            default:
                // DEFAULT and any other type not listed get an unmodified GlFilter.
                return new GlFilter();
        }
    }

    /**
     * body must leave its result in c, which is then written to gl_FragColor.
     */
    private static GlFilter color(String body) {
        return new GlFilter(GlFilter.DEFAULT_VERTEX_SHADER,
                HEAD + "void main() { lowp vec4 c = texture2D(sTexture, vTextureCoord); " + body + " gl_FragColor = c; }");
    }
}
