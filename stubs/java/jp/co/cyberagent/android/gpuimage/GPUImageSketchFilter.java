// Stand-in for the GPUImage sketch filter (the real library needs OpenGL ES 2.0, which is not
// available here): a marker filter; no sketch effect is computed.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSketchFilter extends GPUImageFilter {

    public GPUImageSketchFilter() {
        super();
    }
}
