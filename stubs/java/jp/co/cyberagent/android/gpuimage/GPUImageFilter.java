// Stand-in for the GPUImage filter base class (the real library needs OpenGL ES 2.0, which is not
// available here): it only keeps the shader sources it was given; nothing is compiled or run.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {

    private final String vertexShader;
    private final String fragmentShader;

    public GPUImageFilter() {
        // Null shaders, unlike the library's default pass-through pair.
        this(null, null);
    }

    public GPUImageFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }
}
